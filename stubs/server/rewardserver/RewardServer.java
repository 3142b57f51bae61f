// The reward server replacement: the server behind the app's RewardApi, which can't be had here.
// Answers every call (form posts, JSON replies with the app's model field names) with state kept
// while it runs; offers, rewards and redeem amounts come from stubs/server/offers.json. It also serves
// the images that its replies name, from stubs/server/images, on the address each request came to.
// Start: mvn -q test-compile exec:java -Dexec.mainClass=rewardserver.RewardServer -Dexec.classpathScope=test -Dexec.args="8080"
package rewardserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RewardServer {

    static class User {
        int id;
        String token, inviteCode;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        int coins, videoCount;
        JsonObject profile = new JsonObject();
        List<JsonObject> transactions = new ArrayList<>();
    }

    final JsonObject data;
    final String currency;
    final Path images;
    final Map<String, User> usersByEmail = new HashMap<>();
    final Map<Integer, User> usersById = new HashMap<>();
    HttpServer server;

    public RewardServer(String dataFile) throws IOException {
        data = new Gson().fromJson(Files.readString(Paths.get(dataFile)), JsonObject.class);
        currency = data.get("currency").getAsString();
        images = Paths.get(dataFile).resolveSibling("images");
    }

    /** Starts on the given port (0: any free one) of this machine and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/offers.json";
        new RewardServer(dataFile).start(port);
        System.out.println("Reward server replacement on http://localhost:" + port + "/");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            Path file = images.resolve(Paths.get(path).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", ("No image " + path).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String call = path.substring(1);
        String imageBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        JsonObject reply;
        synchronized (this) {
            reply = answer(call, form, imageBase);
        }
        int httpStatus = reply == null ? 404 : 200;
        byte[] bytes = (reply == null ? reply(call, 404, "Unknown call " + call) : reply).toString().getBytes(StandardCharsets.UTF_8);
        send(exchange, httpStatus, "application/json; charset=utf-8", bytes);
    }

    static void send(HttpExchange exchange, int httpStatus, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Each model names its status field its own way. */
    static String statusField(String call) {
        switch (call) {
            case "signIn": case "appOpen": case "getProfile": case "updateProfile": case "getRedeemData":
                return "statusCode";
            case "submitRedeem":
                return "code";
            default:
                return "status";
        }
    }

    static JsonObject reply(String call, int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty(statusField(call), status);
        reply.addProperty("message", message);
        return reply;
    }

    /** Replies name images by URLs under imageBase, the address the request came to. */
    JsonObject answer(String call, Map<String, String> form, String imageBase) {
        if (call.equals("signIn")) {
            return signIn(form);
        }
        User user = usersById.get(Integer.parseInt(form.getOrDefault("userId", "0")));
        if (user == null || !user.token.equals(form.get("securityToken"))) {
            return reply(call, 401, "Your session has ended, please sign in again.");
        }
        JsonObject reply = reply(call, 200, "OK");
        switch (call) {
            case "getOfferList":
                JsonArray offers = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("offers")) {
                    JsonObject offer = element.getAsJsonObject(), row = new JsonObject();
                    for (String key : new String[]{"id", "title", "description", "amount"}) {
                        row.add(key, offer.get(key));
                    }
                    row.addProperty("imageUrl", imageBase + offer.get("image").getAsString());
                    offers.add(row);
                }
                reply.add("offers", offers);
                return reply;
            case "getOfferDetails":
            case "clickOffer":
                JsonObject offer = findOffer(form.get("offerId"));
                if (offer == null) {
                    return reply(call, 404, "This offer is no longer available.");
                }
                if (call.equals("clickOffer")) {
                    reply.add("link", offer.get("link"));
                    return reply;
                }
                JsonObject details = new JsonObject();
                for (String key : new String[]{"amount", "steps", "description", "descriptionLoc", "instructions"}) {
                    details.add(key, offer.get(key));
                }
                details.add("name", offer.get("title"));
                details.addProperty("image", imageBase + offer.get("image").getAsString());
                reply.add("offer", details);
                return reply;
            case "addCoins":
                BigDecimal reward = data.get("rewardAmount").getAsBigDecimal();
                user.balance = user.balance.add(reward);
                user.coins += data.get("rewardCoins").getAsInt();
                user.videoCount++;
                record(user, form.get("title"), reward, "Credit");
                reply.addProperty("rewardMessage", "You got " + currency + reward.toPlainString() + " in your wallet.");
                reply.addProperty("totalUserAmount", user.balance.toPlainString());
                reply.addProperty("videoCount", user.videoCount);
                return reply;
            case "appOpen":
                reply.addProperty("totalAmount", user.balance.toPlainString());
                reply.addProperty("totalCoins", user.coins);
                reply.addProperty("currency", currency);
                reply.add("inviteAmount", data.get("inviteAmount"));
                reply.addProperty("forceUpdatePackage", "");
                return reply;
            case "updateProfile":
                for (String key : new String[]{"name", "email", "mobile", "gender", "address", "occupation", "dob"}) {
                    if (form.containsKey(key)) {
                        user.profile.addProperty(key, form.get(key));
                    }
                }
                // fall through: the reply is the stored profile
            case "getProfile":
                for (Map.Entry<String, JsonElement> field : user.profile.entrySet()) {
                    reply.add(field.getKey(), field.getValue());
                }
                return reply;
            case "getRedeemData":
                reply.add("amounts", data.get("redeemAmounts"));
                reply.add("minimumAmount", data.get("minimumAmount"));
                reply.addProperty("minimumMessage", minimumMessage());
                reply.addProperty("balance", user.balance.toPlainString());
                reply.addProperty("html", "<p>Redeemed amounts are sent to your Paytm number within 7 days.</p>");
                return reply;
            case "submitRedeem":
                BigDecimal amount;
                try {
                    amount = new BigDecimal(form.getOrDefault("amount", ""));
                } catch (NumberFormatException e) {
                    return reply(call, 400, "Choose an amount to redeem.");
                }
                if (amount.compareTo(data.get("minimumAmount").getAsBigDecimal()) < 0) {
                    return reply(call, 400, minimumMessage());
                }
                if (amount.compareTo(user.balance) > 0) {
                    return reply(call, 400, "Your balance is too low for this amount.");
                }
                user.balance = user.balance.subtract(amount);
                record(user, "Redeem to " + form.get("paymentMethod") + " " + form.get("number"), amount, "Debit");
                reply.addProperty("withdrawMessage", "Your redeem of " + currency + amount.toPlainString() + " is on its way.");
                reply.addProperty("totalUserAmount", user.balance.toPlainString());
                return reply;
            case "getTransactions":
                JsonArray transactions = new JsonArray();
                for (int index = user.transactions.size() - 1; index >= 0; index--) {
                    JsonObject transaction = user.transactions.get(index).deepCopy();
                    transaction.addProperty("imageUrl", imageBase + data.getAsJsonObject("transactionImages").get(transaction.get("action").getAsString()).getAsString());
                    transactions.add(transaction);
                }
                reply.add("transactions", transactions);
                return reply;
            case "getInviteData":
                String text = "Earn cash with GetPeso! Sign up with my code " + user.inviteCode + " and we both get " + currency + data.get("inviteAmount").getAsString() + ".";
                reply.addProperty("imageUrl", imageBase + data.get("inviteImage").getAsString());
                reply.addProperty("shareText", text);
                reply.addProperty("facebookText", text + " #GetPeso");
                JsonArray inviteTexts = new JsonArray();
                inviteTexts.add("Your invite code: " + user.inviteCode);
                inviteTexts.add("You get " + currency + data.get("inviteAmount").getAsString() + " for each friend who signs up.");
                reply.add("inviteTexts", inviteTexts);
                return reply;
            default:
                return null;
        }
    }

    JsonObject signIn(Map<String, String> form) {
        String email = form.get("email");
        if (email == null || email.isEmpty()) {
            return reply("signIn", 400, "The account has no email.");
        }
        User user = usersByEmail.get(email);
        if (user == null) {
            user = new User();
            user.id = usersById.size() + 1;
            user.inviteCode = "GP" + (1000 + user.id);
            user.profile.addProperty("name", form.get("name"));
            user.profile.addProperty("email", email);
            usersByEmail.put(email, user);
            usersById.put(user.id, user);
        }
        user.profile.addProperty("imageUrl", form.get("photoUrl"));
        user.token = UUID.randomUUID().toString();
        JsonObject reply = reply("signIn", 200, "OK");
        reply.addProperty("userId", user.id);
        reply.addProperty("securityToken", user.token);
        return reply;
    }

    JsonObject findOffer(String offerId) {
        for (JsonElement element : data.getAsJsonArray("offers")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(offerId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    String minimumMessage() {
        return "Minimum redeem amount is " + currency + data.get("minimumAmount").getAsString() + ".";
    }

    void record(User user, String name, BigDecimal amount, String action) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("name", name);
        transaction.addProperty("amount", amount.toPlainString());
        transaction.addProperty("action", action);
        user.transactions.add(transaction);
    }
}
