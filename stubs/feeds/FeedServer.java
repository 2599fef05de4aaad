/*
 * Stand-in for the horoscope sites that the apps download from (shine.yahoo.com,
 * www.astrology.com, www.horoscope.com, vip.astro.sina.com.cn), which can't be reached here.
 * It listens on a loopback port as the HTTP proxy that the JVM is pointed at
 * (http.proxyHost/http.proxyPort) and computes every answer from the request: sign, animal or
 * number, topic, period, date and pair. Any other request gets a 404.
 */
package feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer {
	/** The feeds' order of the signs, Aries to Pisces. */
	public static final List<String> SIGNS = Arrays.asList("aries", "taurus", "gemini", "cancer",
			"leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces");
	static final List<String> ANIMALS = Arrays.asList("rat", "ox", "tiger", "rabbit", "dragon",
			"snake", "horse", "goat", "monkey", "rooster", "dog", "pig");
	static final List<String> NUMBERS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9",
			"11", "22");
	/** The tabs of the day page, in the order the home screen reads them. */
	public static final List<String> DAY_TABS = Arrays.asList("overview", "love", "career",
			"finance", "health", "activity", "number");

	private static final String[] MOODS = { "a calm start", "an unexpected message", "a bold idea",
			"a small win", "an honest talk", "a patient hour", "a lucky meeting", "a quiet evening" };
	private static final String[] ADVICE = { "trust your first instinct",
			"slow down before you answer", "say yes to help", "finish one task before the next",
			"keep your plans flexible", "share the credit", "look after your health",
			"write the idea down" };

	private static final Pattern DAILY = Pattern
			.compile("/rss/astrology/([a-z]+)/daily-([a-z]+)/(\\d{8})/?");
	private static final Pattern PERIOD = Pattern
			.compile("/rss/astrology/([a-z]+)/(weekly|monthly|yearly)-([a-z]+)/?");
	private static final Pattern CHINESE = Pattern
			.compile("/rss/astrology/chinese/([a-z]+)/daily-overview/?");
	private static final Pattern TOPICS = Pattern
			.compile("/horoscopes/(daily|weekly|monthly)-([a-z-]+)\\.rss");
	private static final Pattern TOOL = Pattern
			.compile("/astrology/(compatibility|guides)/([a-z]+)/?");
	private static final Pattern DAY = Pattern.compile("/astro/view/([a-z]+)/day/(\\d{8})/?");

	private final HttpServer server;

	private FeedServer(HttpServer server) {
		this.server = server;
	}

	/** Starts the stand-in on a loopback port; 0 takes a free one. */
	public static FeedServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", FeedServer::handle);
		server.start();
		return new FeedServer(server);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost()
				: exchange.getRequestHeaders().getFirst("Host");
		String body = answer(host, uri.getPath(), query(uri.getRawQuery()));
		byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		return params;
	}

	/** The page for one request, or null for a 404. */
	static String answer(String host, String path, Map<String, String> params) {
		Matcher m;
		if ("shine.yahoo.com".equals(host)) {
			if ((m = CHINESE.matcher(path)).matches() && ANIMALS.contains(m.group(1))) {
				String date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
				return rss(m.group(1) + " daily overview", date,
						item(m.group(1), "chinese daily overview", date));
			}
			if ((m = DAILY.matcher(path)).matches() && SIGNS.contains(m.group(1))) {
				String sign = m.group(1), topic = m.group(2), date = m.group(3);
				if (topic.equals("love")) {
					return rss(sign + " daily love", date, item(sign, "flirt", date)
							+ item(sign, "single", date) + item(sign, "couple", date));
				}
				if (!Arrays.asList("overview", "extended", "career", "teen").contains(topic)) {
					return null;
				}
				return rss(sign + " daily " + topic, date, item(sign, "daily " + topic, date));
			}
			if ((m = PERIOD.matcher(path)).matches() && SIGNS.contains(m.group(1))
					&& Arrays.asList("love", "overview", "career").contains(m.group(3))) {
				String topic = m.group(2) + " " + m.group(3);
				return rss(m.group(1) + " " + topic, "", item(m.group(1), topic, ""));
			}
			if ((m = TOOL.matcher(path)).matches()) {
				return tool(m.group(1), m.group(2), params);
			}
		}
		if ("www.astrology.com".equals(host) && (m = TOPICS.matcher(path)).matches()) {
			String topic = m.group(1) + " " + m.group(2).replace('-', ' ');
			StringBuilder items = new StringBuilder();
			for (String sign : SIGNS) {
				items.append("<item><title>").append(cap(sign)).append("</title><description>")
						.append(reading(sign, topic, "")).append(" More horoscopes!</description></item>\n");
			}
			return rss(topic, "", items.toString());
		}
		if ("www.horoscope.com".equals(host)
				&& path.equals("/horoscope/numerology/daily-numerology.aspx")
				&& NUMBERS.contains(params.get("sign"))) {
			String date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
			return "<html><body><div class=\"fontdef1\" id=\"textline\">"
					+ reading("number " + params.get("sign"), "daily numerology", date)
					+ "</div></body></html>";
		}
		if ("vip.astro.sina.com.cn".equals(host) && (m = DAY.matcher(path)).matches()
				&& SIGNS.contains(m.group(1))) {
			StringBuilder page = new StringBuilder("<html><body>\n");
			for (String tab : DAY_TABS) {
				page.append("<div class=\"tab\"><h4>").append(tab).append("</h4><p>")
						.append(dayValue(m.group(1), m.group(2), tab)).append("</p></div>\n");
			}
			return page.append("</body></html>").toString();
		}
		return null;
	}

	/** A compatibility or guide page: its introduction, or the result for the given signs. */
	private static String tool(String kind, String name, Map<String, String> params) {
		List<String> pairs = Arrays.asList("love", "coworker", "family");
		List<String> guides = Arrays.asList("gift", "dating", "babies", "children", "teens");
		if (!(kind.equals("compatibility") ? pairs : guides).contains(name)) {
			return null;
		}
		String text;
		if (params.containsKey("sign1") && params.containsKey("sign2")) {
			if (!SIGNS.contains(params.get("sign1")) || !SIGNS.contains(params.get("sign2"))) {
				return null;
			}
			text = reading(params.get("sign1") + " and " + params.get("sign2"), name
					+ " compatibility", "");
		} else if (params.containsKey("sign")) {
			String gender = params.get("gender");
			if (!SIGNS.contains(params.get("sign"))
					|| gender != null && !gender.equals("male") && !gender.equals("female")) {
				return null;
			}
			text = reading(params.get("sign"), (gender == null ? "" : gender + " ") + name
					+ " guide", "");
		} else {
			text = "The " + name + " " + (kind.equals("compatibility") ? "compatibility" : "guide")
					+ ": choose the signs to see what the stars say.";
		}
		return "<html><body><h1>" + name + "</h1><div class=\"astro-tool-take\"><p>" + text
				+ "</p><p>Check back tomorrow.</p></div></body></html>";
	}

	private static String rss(String title, String date, String items) {
		String pubDate = date.isEmpty() ? LocalDate.now().toString()
				: LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).toString();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n<title>"
				+ title + "</title>\n<description>Horoscopes: " + title
				+ "</description>\n<pubDate>" + pubDate + "</pubDate>\n" + items
				+ "</channel></rss>\n";
	}

	// An item whose description holds entity-escaped HTML paragraphs.
	private static String item(String subject, String topic, String date) {
		return "<item><title>" + cap(subject) + " " + topic + "</title><description>&lt;p&gt;"
				+ reading(subject, topic, date) + "&lt;/p&gt;&lt;p&gt;" + cap(topic)
				+ " for " + cap(subject) + ".&lt;/p&gt;</description></item>\n";
	}

	/** The reading for a subject (sign, animal, number or pair), a topic and a date or "". */
	public static String reading(String subject, String topic, String date) {
		// Unlike the real sites, which serve written texts, the text is made from a hash: h runs 0
		// to 63, h % 8 picks the mood and h / 8 the advice, so h = 19 gives "a small win" and "say
		// yes to help". The tests call this method to know what to expect.
		int h = Math.floorMod((subject + "|" + topic + "|" + date).hashCode(), 64);
		return cap(subject) + ", " + topic + (date.isEmpty() ? "" : " " + date) + ": "
				+ MOODS[h % 8] + " sets the tone; " + ADVICE[h / 8] + ".";
	}

	/** A value of the day page: ratings 1 to 5, health and activity in percent, a number. */
	public static String dayValue(String sign, String date, String tab) {
		// Unlike the real day page, the values are hashed: h runs 0 to 999, so health and activity
		// run 40 to 100 percent (h = 125 gives 40 + 3 = 43%), the number 1 to 99 and the ratings 1
		// to 5.
		int h = Math.floorMod((sign + "|" + date + "|" + tab).hashCode(), 1000);
		switch (DAY_TABS.indexOf(tab)) {
		case 4:
		case 5:
			return (40 + h % 61) + "%";
		case 6:
			return String.valueOf(1 + h % 99);
		default:
			return String.valueOf(1 + h % 5);
		}
	}

	private static String cap(String s) {
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
