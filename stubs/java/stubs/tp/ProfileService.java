/*
 * Stand-in for the trajectory-profile service (none is reachable here). It answers the form POST
 * of TPManager.downloadProfile at the URL of the ivac.conf setting api.tp (plain http) with the
 * JSON array of profile points the program reads: the points of the request's route, then its
 * destination, that the FIR's points.xml knows, each with the airway leading to it, its distance
 * in NM from the request's position along the route and its ETO (HHmm UTC) at the request's ground
 * speed, or at the flight plan speed when the ground speed is 0.
 * Start: ProfileService [run folder holding ivac.conf and fir/, default "."].
 */
package stubs.tp;

import static java.nio.charset.StandardCharsets.UTF_8;

import aero.ivao.softdev.ivac.configuration.Configuration;

import be.melsadex.sur.jAsterix.AsterixUtils;

import com.sun.net.httpserver.HttpServer;

import geodesy.GeoPoint;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProfileService {

    public static void main(String[] args) throws Exception {
        Configuration.setRootRunFolder(Paths.get(args.length > 0 ? args[0] : "."));
        Configuration.load();
        start();
    }

    /** Serves at Configuration.API_TP the points of Configuration.PATH_FIR until stopped. */
    public static HttpServer start() throws Exception {
        Map<String, double[]> points = new HashMap<>();
        Path file = Configuration.PATH_FIR.resolve("points.xml");
        if (Files.exists(file)) {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getElementsByTagName("point");
            for (int i = 0; i < list.getLength(); i++) {
                Element point = (Element) list.item(i);
                points.put(point.getAttribute("id"), new double[] {GeoPoint.parse(point.getAttribute("lat")), GeoPoint.parse(point.getAttribute("lon"))});
            }
        }
        URL url = new URL(Configuration.API_TP);
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            Map<String, String> request = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) request.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8));
            }
            byte[] json = profile(request, points).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String profile(Map<String, String> request, Map<String, double[]> points) {
        double latitude = Double.parseDouble(request.get("lat")), longitude = Double.parseDouble(request.get("lon"));
        double knots = Double.parseDouble(request.get("gs"));
        if (knots <= 0) knots = Double.parseDouble("0" + request.getOrDefault("tas", "").replaceAll("\\D", ""));
        JSONArray profile = new JSONArray();
        double distance = 0;
        String airway = "";
        for (String token : (request.getOrDefault("route", "") + " " + request.getOrDefault("ades", "")).trim().split("\\s+")) {
            String id = token.split("/")[0];
            double[] point = points.get(id);
            if (point == null) {
                airway = id;
                continue;
            }
            distance += AsterixUtils.calculateWgs84Distance(latitude, longitude, point[0], point[1]) / 1852;
            latitude = point[0];
            longitude = point[1];
            LocalTime eto = LocalTime.now(ZoneOffset.UTC).plusSeconds(Math.round(distance / Math.max(knots, 1) * 3600));
            profile.put(new JSONObject().put("point", id).put("lat", latitude).put("lon", longitude).put("awy", airway)
                    .put("dist", distance).put("eto", eto.format(DateTimeFormatter.ofPattern("HHmm"))));
            airway = "";
        }
        return profile.toString();
    }
}
