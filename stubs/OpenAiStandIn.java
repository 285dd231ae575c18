/*
 * Builds each reply with Hutool JSON and writes it with its exact byte length, closing the
 * exchange after every request.
 */
package stubs;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <p>
 * OpenAiStandIn OpenAI chat completions API 的本地替身（stand-in），仅供测试与示例，不是语言模型
 * <p>
 * 在 127.0.0.1 上提供 POST /v1/chat/completions（也接受代理形式的请求）：没有 "Bearer sk-" key 时返回 401，
 * 否则回复最后一条 user 消息的文本，回显 model，usage 以单词数计 token
 *
 */
public class OpenAiStandIn {

    /** 启动替身，port 为 0 时使用任意空闲端口 */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/chat/completions", OpenAiStandIn::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("OpenAI stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = JSONUtil.createObj();
        // Only the key prefix is checked here, while the real API rejects any key it does not
        // recognize.
        if (!StrUtil.startWith(exchange.getRequestHeaders().getFirst("Authorization"), "Bearer sk-")) {
            answer.set("error", Map.of("message", "Missing or incorrect API key.", "type", "invalid_request_error"));
        } else {
            JSONObject request = JSONUtil.parseObj(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int promptTokens = 0;
            String question = "";
            for (JSONObject message : request.getJSONArray("messages").jsonIter()) {
                String text = text(message.get("content"));
                // Tokens here are space-separated words, unlike the real API, which counts
                // tokenizer tokens, so these usage numbers differ from OpenAI's.
                promptTokens += words(text);
                question = "user".equals(message.getStr("role")) ? text : question;
            }
            String reply = "You said: " + question;
            answer.set("id", "chatcmpl-" + System.nanoTime()).set("object", "chat.completion")
                    .set("created", System.currentTimeMillis() / 1000).set("model", request.getStr("model"))
                    .set("choices", List.of(Map.of("index", 0, "finish_reason", "stop",
                            "message", Map.of("role", "assistant", "content", reply))))
                    .set("usage", Map.of("prompt_tokens", promptTokens, "completion_tokens", words(reply),
                            "total_tokens", promptTokens + words(reply)));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.containsKey("error") ? 401 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** content 为字符串，或数组中 type 为 text 的片段 */
    private static String text(Object content) {
        if (content instanceof JSONArray parts) {
            return parts.toList(JSONObject.class).stream().filter(part -> "text".equals(part.getStr("type")))
                    .map(part -> part.getStr("text")).collect(Collectors.joining(" "));
        }
        return StrUtil.toStringOrEmpty(content);
    }

    private static int words(String text) {
        return StrUtil.splitTrim(text, ' ').size();
    }
}
