/* Stand-in for the ad service's request: it carries nothing, as no ad service is reached. */
package com.google.ads;

public class AdRequest {
}
