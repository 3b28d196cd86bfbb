// Stand-in for the company server: answers the app's RouteAssistantWS SOAP and REST calls (download, upload, mark as exported, contact sync, image sync) from an in-memory JSON store loaded from a data file.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CompanyServerStandIn {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP_PATH = "/RouteAssistantWS/soap";
    private static final String REST_PATH = "/RouteAssistantWS/rest/";
    private static final Set<String> REST_METHODS = Set.of("downloadRouteData", "uploadRouteData",
            "markRoutesAsExportedToPDA", "synchronizeContactData", "synchronizeDeliveryPointImages");
    private static final List<String> SERVER_ONLY = List.of("mobileDeviceCode", "exported", "settled");
    private static final List<String> HEADER = List.of("MBID", "SUID", "PN", "PA", "PCI", "PS");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private CompanyServerStandIn(HttpServer server, JsonObject store) {
        this.server = server;
        this.store = store;
    }

    public static void main(String[] args) throws IOException {
        CompanyServerStandIn s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("http://localhost:" + s.getPort() + "/RouteAssistantWS/");
    }

    public static CompanyServerStandIn start(int port, String dataFilePath) throws IOException {
        JsonObject store;
        try (Reader r = Files.newBufferedReader(Path.of(dataFilePath), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(r).getAsJsonObject();
        }
        if (!store.has("uploads")) {
            store.add("uploads", new JsonArray());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CompanyServerStandIn s = new CompanyServerStandIn(http, store);
        http.createContext("/", s::handle);
        http.setExecutor(s.pool);
        http.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public JsonObject store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        String reply = "";
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (store) {
                if (path.equals(SOAP_PATH)) {
                    type = "text/xml; charset=utf-8";
                    reply = soap(body);
                } else if (!path.startsWith(REST_PATH) || !REST_METHODS.contains(path.substring(REST_PATH.length()))) {
                    status = 404;
                } else if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                    status = 401;
                } else {
                    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                    reply = gson.toJson(rest(path.substring(REST_PATH.length()), req));
                }
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            reply = String.valueOf(e);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- SOAP

    private String soap(String body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element env = f.newDocumentBuilder().parse(new InputSource(new StringReader(body))).getDocumentElement();
        Element call = child(child(env, "Body"), null);
        String method = call.getLocalName();
        String code = null;
        if (!userOk(text(call, "userName"), text(call, "password"))) {
            code = "103";
        }
        JsonObject device = device(text(call, "mobileDeviceCode"), text(call, "plantCode"));
        if (code == null && device == null) {
            code = "104";
        }
        String deviceCode = text(call, "mobileDeviceCode");
        String attrs = "";
        StringBuilder sb = new StringBuilder();
        switch (method) {
            case "downloadRouteData":
                element(sb, "MobileDeviceData", code != null ? obj("EC", code) : download(device, true));
                break;
            case "uploadRouteData":
                sb.append("<return>").append(code != null ? code : upload(deviceCode, list(call, "transList")));
                sb.append("</return>");
                break;
            case "markRoutesAsExported":
                if (code == null) {
                    JsonArray ids = new JsonArray();
                    for (JsonElement e : list(call, "routesList")) {
                        ids.add(e.getAsJsonObject().get("RID"));
                    }
                    markExported(ids);
                }
                sb.append("<return>").append(code != null ? code : "000").append("</return>");
                break;
            case "synchronizeDeliveryPointImages":
                attrs = " EC=\"" + (code != null ? code : "000") + "\"";
                if (code == null) {
                    list(sb, "deliveryPointImageList",
                            images(list(call, "routeControlIDs"), list(call, "currentDeliveryPointImageIDs"), true));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown SOAP method: " + method);
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>"
                + "<ns2:" + method + "Response xmlns:ns2=\"http://abs.ra/\"" + attrs + ">" + sb
                + "</ns2:" + method + "Response></S:Body></S:Envelope>";
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element call, String name) {
        Element e = child(call, name);
        return e == null ? null : e.getTextContent();
    }

    // A list parameter: item elements become objects of their attributes, other elements plain strings.
    private static JsonArray list(Element call, String name) {
        JsonArray out = new JsonArray();
        Element l = child(call, name);
        for (Node n = l == null ? null : l.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            if ("item".equals(n.getLocalName())) {
                JsonObject o = new JsonObject();
                NamedNodeMap attrs = n.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    Node a = attrs.item(i);
                    if (!a.getNodeName().startsWith("xmlns")) {
                        o.addProperty(a.getNodeName(), a.getNodeValue());
                    }
                }
                out.add(o);
            } else {
                out.add(n.getTextContent());
            }
        }
        return out;
    }

    // Primitives become attributes, arrays become lists, objects become child elements.
    private static void element(StringBuilder sb, String tag, JsonObject o) {
        sb.append('<').append(tag);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                sb.append(' ').append(e.getKey()).append("=\"").append(escape(str(e.getValue()))).append('"');
            }
        }
        int open = sb.length();
        sb.append('>');
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray()) {
                list(sb, e.getKey(), e.getValue().getAsJsonArray());
            } else if (e.getValue().isJsonObject()) {
                element(sb, e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        if (sb.length() == open + 1) {
            sb.setLength(open);
            sb.append("/>");
        } else {
            sb.append("</").append(tag).append('>');
        }
    }

    private static void list(StringBuilder sb, String tag, JsonArray a) {
        sb.append('<').append(tag).append('>');
        for (JsonElement x : a) {
            if (x.isJsonObject()) {
                element(sb, "item", x.getAsJsonObject());
            } else {
                sb.append("<id>").append(escape(str(x))).append("</id>");
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- REST

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon >= 0 && userOk(pair.substring(0, colon), pair.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private JsonElement rest(String method, JsonObject req) {
        String deviceCode = str(req.get("mobileDeviceCode"));
        JsonObject device = device(deviceCode, str(req.get("plantCode")));
        boolean known = device != null;
        switch (method) {
            case "downloadRouteData":
                return known ? download(device, false) : obj("EC", "104");
            case "uploadRouteData":
                return new JsonPrimitive(known ? upload(deviceCode, array(req, "transList")) : "104");
            case "markRoutesAsExportedToPDA":
                if (known) {
                    JsonArray ids = new JsonArray();
                    for (JsonElement e : array(req, "routesList")) {
                        ids.add(e.getAsJsonObject().get("routeID"));
                    }
                    markExported(ids);
                }
                return new JsonPrimitive(known ? "000" : "104");
            case "synchronizeContactData":
                if (!known) {
                    return obj("errorCode", "104");
                }
                upload(deviceCode, array(req, "transList"));
                return obj("errorCode", "000", "contacts", array(store, "contacts").deepCopy(),
                        "contactFollowUpNotes", array(store, "contactFollowUpNotes").deepCopy());
            default: // synchronizeDeliveryPointImages
                if (!known) {
                    return obj("errorCode", "104");
                }
                return obj("errorCode", "000", "deliveryPointImages",
                        images(array(req, "routeControlIDs"), array(req, "currentDeliveryPointImageIDs"), false));
        }
    }

    // ---- store logic shared by SOAP and REST

    private boolean userOk(String user, String password) {
        for (JsonElement e : array(store, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (user != null && user.equals(str(u.get("userName"))) && password != null
                    && password.equals(str(u.get("password")))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject device(String code, String plant) {
        for (JsonElement e : array(store, "devices")) {
            JsonObject d = e.getAsJsonObject();
            if (code != null && code.equals(str(d.get("mobileDeviceCode"))) && plant != null
                    && plant.equals(str(d.get("plantCode")))) {
                return d;
            }
        }
        return null;
    }

    private JsonObject route(JsonElement id) {
        String wanted = str(id);
        for (JsonElement e : array(store, "routes")) {
            if (wanted != null && wanted.equals(str(e.getAsJsonObject().get("ID")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject download(JsonObject device, boolean soap) {
        String code = str(device.get("mobileDeviceCode"));
        JsonArray routes = new JsonArray();
        JsonArray integrity = new JsonArray();
        for (JsonElement e : array(store, "routes")) {
            JsonObject r = e.getAsJsonObject();
            if (code.equals(str(r.get("mobileDeviceCode"))) && !isTrue(r.get("exported"))) {
                JsonObject copy = r.deepCopy();
                SERVER_ONLY.forEach(copy::remove);
                routes.add(copy);
                int invoices = 0;
                for (JsonElement stop : array(r, "stopList")) {
                    invoices += array(stop.getAsJsonObject(), "invoiceList").size();
                }
                integrity.add(obj("RID", r.get("ID"), "NS", array(r, "stopList").size(), "NI", invoices));
            }
        }
        JsonObject m = obj("EC", routes.isEmpty() ? "101" : "000", "ABSV", store.get("version"));
        for (String k : HEADER) {
            m.add(k, device.get(k));
        }
        if (!soap) {
            m.add("ITL", integrity);
            return m;
        }
        JsonObject lists = store.has("lists") ? store.getAsJsonObject("lists") : new JsonObject();
        if (routes.isEmpty()) {
            m.add("configList", array(lists, "configList"));
            return m;
        }
        for (Map.Entry<String, JsonElement> e : lists.entrySet()) {
            m.add(e.getKey(), e.getValue());
        }
        m.add("routeList", routes);
        m.add("integrityList", integrity);
        JsonArray images = new JsonArray();
        for (JsonElement e : array(store, "deliveryPointImages")) {
            JsonObject image = e.getAsJsonObject();
            for (JsonElement r : routes) {
                if (image.get("routeID").getAsLong() == r.getAsJsonObject().get("ID").getAsLong()) {
                    images.add(obj("ID", image.get("id"), "RID", image.get("routeID"), "DPID", image.get("deliveryPointID"),
                            "IMG", image.get("imageData")));
                }
            }
        }
        m.add("deliveryPointImageList", images);
        return m;
    }

    // Stores the transactions; answers 000, or 000:<ids> of the settled routes they name.
    private String upload(String deviceCode, JsonArray trans) {
        Set<String> settled = new LinkedHashSet<>();
        for (JsonElement e : trans) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("mobileDeviceCode", deviceCode);
            array(store, "uploads").add(t);
            JsonObject r = route(t.get("routeID"));
            if (r != null && isTrue(r.get("settled"))) {
                settled.add(str(r.get("ID")));
            }
        }
        return settled.isEmpty() ? "000" : "000:" + String.join(",", settled);
    }

    private void markExported(JsonArray ids) {
        for (JsonElement id : ids) {
            JsonObject r = route(id);
            if (r != null) {
                r.addProperty("exported", true);
            }
        }
    }

    private JsonArray images(JsonArray routeIds, JsonArray currentIds, boolean soap) {
        Set<String> routes = strings(routeIds);
        Set<String> current = strings(currentIds);
        JsonArray out = new JsonArray();
        for (JsonElement e : array(store, "deliveryPointImages")) {
            JsonObject i = e.getAsJsonObject();
            if (routes.contains(str(i.get("routeID")))) {
                JsonObject o = soap
                        ? obj("ID", i.get("id"), "RID", i.get("routeID"), "DPID", i.get("deliveryPointID"))
                        : obj("id", i.get("id"), "routeID", i.get("routeID"), "deliveryPointID", i.get("deliveryPointID"));
                if (!current.contains(str(i.get("id")))) {
                    o.add(soap ? "IMG" : "imageData", i.get("imageData"));
                }
                out.add(o);
            }
        }
        return out;
    }

    // ---- JSON helpers

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static Set<String> strings(JsonArray a) {
        Set<String> out = new HashSet<>();
        a.forEach(e -> out.add(str(e)));
        return out;
    }

    // A JSON value as text: integers without ".0", null for missing or null values.
    private static String str(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsBigDecimal().stripTrailingZeros().toPlainString() : p.getAsString();
    }

    private static boolean isTrue(JsonElement e) {
        String s = str(e);
        return "true".equals(s) || "1".equals(s);
    }
}
