// Stand-in for the ksoap2 library's HttpTransportSE: posts a SOAP 1.1 envelope and parses the reply into SoapObjects.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.ksoap2.serialization.SoapObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeoutMillis) {
        this.url = url;
        this.timeout = timeoutMillis;
    }

    /**
     * Takes the request SoapObject and returns the first element inside the reply's Body, unlike
     * ksoap2, whose call takes a SoapEnvelope and leaves the reply in that envelope.
     */
    public SoapObject call(String soapAction, SoapObject request) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        String ns = request.getNamespace();
        boolean prefixed = ns != null && !ns.isEmpty();
        String tag = prefixed ? "n0:" + request.getName() : request.getName();
        write(sb, tag, prefixed ? " xmlns:n0=\"" + escape(ns) + "\"" : "", request);
        sb.append("</soap:Body></soap:Envelope>");
        byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("SOAPAction", soapAction);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            int status = con.getResponseCode();
            if (status != 200) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
            }
            try (InputStream in = con.getInputStream()) {
                return parse(in);
            }
        } finally {
            con.disconnect();
        }
    }

    private static void write(StringBuilder sb, String tag, String extra, SoapObject obj) {
        sb.append('<').append(tag).append(extra);
        for (int i = 0; i < obj.getAttributeCount(); i++) {
            String name = obj.getAttributeName(i);
            sb.append(' ').append(name).append("=\"").append(escape(obj.getAttributeAsString(name))).append('"');
        }
        sb.append('>');
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            String name = obj.getPropertyName(i);
            Object value = obj.getProperty(i);
            if (value instanceof SoapObject) {
                write(sb, name, "", (SoapObject) value);
            } else {
                sb.append('<').append(name).append('>').append(escape((String) value));
                sb.append("</").append(name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static SoapObject parse(InputStream in) throws IOException {
        Deque<SoapObject> stack = new ArrayDeque<>();
        StringBuilder text = new StringBuilder();
        SoapObject[] done = new SoapObject[1];
        DefaultHandler handler = new DefaultHandler() {
            private int depth;
            private boolean inBody;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attrs) {
                depth++;
                if (depth == 2) {
                    inBody = "Body".equals(localName);
                } else if (depth > 2 && inBody && done[0] == null) {
                    SoapObject obj = new SoapObject(uri, localName);
                    for (int i = 0; i < attrs.getLength(); i++) {
                        obj.addAttribute(attrs.getLocalName(i), attrs.getValue(i));
                    }
                    stack.push(obj);
                    text.setLength(0);
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (depth > 2 && inBody && done[0] == null) {
                    SoapObject obj = stack.pop();
                    SoapObject parent = stack.peek();
                    if (parent == null) {
                        done[0] = obj;
                    } else if (obj.getAttributeCount() == 0 && obj.getPropertyCount() == 0 && text.length() > 0) {
                        // A leaf element with text is stored as a plain String property, where
                        // ksoap2 gives a SoapPrimitive.
                        parent.addProperty(localName, text.toString());
                    } else {
                        parent.addProperty(localName, obj);
                    }
                }
                text.setLength(0);
                depth--;
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, handler);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("bad SOAP reply: " + e.getMessage(), e);
        }
        if (done[0] == null) {
            throw new IOException("SOAP reply has no Body content");
        }
        return done[0];
    }
}
