package com.renrofen.textme3.data.local.entity.opengraph;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Open Graph metadata of a web page, read from its head when built: each
 * {@code <meta property="og:NAME" content="...">} is kept under NAME, in page order, for the link
 * previews of the chat. With ignoreSpecErrors a page without the required properties (title,
 * type, image, url) still gives what it has; otherwise such a page is refused.
 */
public class OpenGraph {

    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final String[] REQUIRED = {"title", "type", "image", "url"};

    private final Map<String, List<MetaElement>> properties = new LinkedHashMap<>();

    public OpenGraph(String url, boolean ignoreSpecErrors) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setInstanceFollowRedirects(true);
        StringBuilder head = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                head.append(line).append('\n');
                if (line.toLowerCase().contains("</head>")) {
                    break;
                }
            }
        } finally {
            connection.disconnect();
        }
        parse(head.toString());
        if (!ignoreSpecErrors) {
            for (String name : REQUIRED) {
                if (!properties.containsKey(name)) {
                    throw new IOException("Page at " + url + " has no og:" + name);
                }
            }
        }
    }

    private void parse(String html) {
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String property = null;
            String content = null;
            Matcher attribute = ATTRIBUTE.matcher(meta.group());
            while (attribute.find()) {
                String name = attribute.group(1).toLowerCase();
                String value = attribute.group(3) != null ? attribute.group(3) : attribute.group(4);
                if (name.equals("property") || name.equals("name")) {
                    property = value;
                } else if (name.equals("content")) {
                    content = value;
                }
            }
            if (property != null && property.startsWith("og:")) {
                String key = property.substring(3);
                List<MetaElement> list = properties.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    properties.put(key, list);
                }
                list.add(new MetaElement(key, content));
            }
        }
    }

    /** The page's values of og:NAME, or null when it has none. */
    public MetaElement[] getProperties(String name) {
        List<MetaElement> list = properties.get(name);
        return list == null ? null : list.toArray(new MetaElement[0]);
    }
}
