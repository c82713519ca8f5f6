package wxsignin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for WeChat's sign-in server (it can't be had here), on a loopback port: the two paths of
 * its API that SdkInterface.getcode asks. issueCode is the user's consent in the WeChat app: a code
 * for one sign-in. The code gives a token and an openid made from it; the token gives that openid's
 * profile. An unknown or used code, or an unknown token, gets an errcode answer.
 * Start it alone with: java -cp target/classes wxsignin.WxSignInServer [port]
 */
public class WxSignInServer {

    private final HttpServer server;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();

    public WxSignInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Unlike WeChat's own endpoint, which also checks the appid and secret sent with the code,
        // this one reads only the code, and its answer carries no refresh_token.
        server.createContext("/sns/oauth2/access_token", exchange -> {
            String code = query(exchange).get("code");
            String nickname = code == null ? null : codes.remove(code);
            answer(exchange, nickname == null ? error(40029, "invalid code")
                    : token("t_" + code, nickname, "o_" + code));
        });
        server.createContext("/sns/userinfo", exchange -> {
            Map<String, String> query = query(exchange);
            // Tokens here never lapse, though the answer gave expires_in 7200; WeChat's access
            // tokens stop working after that many seconds.
            String[] user = tokens.get(String.valueOf(query.get("access_token")));
            answer(exchange, user == null || !user[0].equals(query.get("openid")) ? error(40001, "invalid access_token")
                    : "{\"openid\":\"" + user[0] + "\",\"unionid\":\"u_" + user[0] + "\",\"nickname\":\"" + user[1]
                    + "\",\"sex\":0,\"country\":\"\",\"province\":\"\",\"city\":\"\",\"headimgurl\":\""
                    + baseUrl() + "head/" + user[0] + "\"}");
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        WxSignInServer server = new WxSignInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("WeChat sign-in stand-in at " + server.baseUrl() + ", code: " + server.issueCode("player"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A one-time code for the user of this nickname (letters and digits). */
    public String issueCode(String nickname) {
        String code = UUID.randomUUID().toString().replace("-", "");
        // A code stays good here until it is used, while WeChat lets an unused code lapse after
        // five minutes.
        codes.put(code, nickname);
        return code;
    }

    private String token(String token, String nickname, String openid) {
        tokens.put(token, new String[] {openid, nickname});
        return "{\"access_token\":\"" + token + "\",\"expires_in\":7200,\"openid\":\"" + openid
                + "\",\"scope\":\"snsapi_userinfo\"}";
    }

    private static String error(int errcode, String errmsg) {
        return "{\"errcode\":" + errcode + ",\"errmsg\":\"" + errmsg + "\"}";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; encoding=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
