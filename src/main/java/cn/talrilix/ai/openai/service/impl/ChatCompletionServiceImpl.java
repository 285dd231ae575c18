/*
 * Sends chat completion requests to an OpenAI-style HTTP endpoint and maps the JSON reply to a
 * ChatCompletionResponse. The simple path wraps one text prompt with a fixed model and system
 * message, then hands the request to the general path. The general path serializes the request,
 * adds JSON and bearer-token headers, and applies the proxy if enabled. It then logs a masked copy
 * of the headers, posts synchronously and parses the reply body. Endpoint, API key and proxy
 * settings are read from the injected configuration on every call.
 */
package cn.talrilix.ai.openai.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.Header;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONUtil;
import cn.talrilix.ai.openai.config.TalriLixOpenAiConfig;
import cn.talrilix.ai.openai.entity.chat.completion.message.ChatCompletionMessage;
import cn.talrilix.ai.openai.entity.chat.completion.message.system.SystemMessage;
import cn.talrilix.ai.openai.entity.chat.completion.message.user.UserMessage;
import cn.talrilix.ai.openai.entity.chat.completion.message.user.content.TextContent;
import cn.talrilix.ai.openai.http.request.ChatCompletionRequest;
import cn.talrilix.ai.openai.http.response.ChatCompletionResponse;
import cn.talrilix.ai.openai.service.ChatCompletionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChatCompletionServiceImpl implements ChatCompletionService {

    private final static Logger log = LoggerFactory.getLogger(ChatCompletionServiceImpl.class);

    /**
     * Supplies the API key, optional endpoint override and proxy settings; every request reads
     * them afresh, so changes to this bean apply to later calls.
     */
    @Autowired
    private TalriLixOpenAiConfig talriLixOpenAiConfig;

    /**
     * OPENAI 的 API ENDPOINT
     */
    private static final String API_ENDPOINT = "https://api.openai.com/v1/chat/completions";

    /**
     * Builds a two-message conversation: the system message first, then the user message, in the
     * order the list is filled.
     */
    @Override
    public ChatCompletionResponse createSimpleChatCompletion(@NonNull String content) {
        // 1. 初始化 ChatCompletionRequest
        ChatCompletionRequest chatCompletionRequest = new ChatCompletionRequest();
        // 2. 设置 model 为 gpt-3.5-turbo 模型
        chatCompletionRequest.setModel("gpt-3.5-turbo");
        // 3. 构建 ChatCompletionMessage，这里需要额外构建一条 SystemMessage
        List<ChatCompletionMessage> chatCompletionMessages = new ArrayList<>();
        // 3.1 构建一条 SystemMessage
        SystemMessage systemMessage = new SystemMessage();
        systemMessage.setContent("You are a helpful assistant.");
        chatCompletionMessages.add(systemMessage);
        // 3.2 构建一条 UserMessage，使用 TextContent
        UserMessage<String> userMessage = new UserMessage<>();

        // TextContent.content returns its argument unchanged, so the user message content is
        // exactly the caller's string.
        userMessage.setContent(new TextContent().content(content));

        chatCompletionMessages.add(userMessage);
        // 4. 设置给 ChatCompletionRequest
        chatCompletionRequest.setMessages(chatCompletionMessages);
        // 5. 使用 createChatCompletion(ChatCompletionRequest chatCompletionRequest) 执行 API 请求
        return createChatCompletion(chatCompletionRequest);
    }

    /**
     * The endpoint falls back to API_ENDPOINT when the configured value is null, empty or
     * whitespace only. The response status is only logged, not checked, before the body is parsed.
     */
    @Override
    public ChatCompletionResponse createChatCompletion(@NonNull ChatCompletionRequest chatCompletionRequest) {
        // 1. 把 request 转化成 json string，作为 http request body
        // 1.0 构建 httpHeader
        Map<String, String> headerMap = new HashMap<>(16);
        headerMap.put(Header.CONTENT_TYPE.getValue(), "application/json");
        // For example, a key of abc gives the header value "Bearer abc".
        String authorization = String.join(" ", "Bearer", talriLixOpenAiConfig.getApiKey());
        headerMap.put(Header.AUTHORIZATION.getValue(), authorization);
        // 1.1 组装 httpBody
        String body = JSONUtil.toJsonStr(chatCompletionRequest);
        // 1.2 组装 httpRequest
        HttpRequest httpRequest = HttpRequest.post(StrUtil.blankToDefault(talriLixOpenAiConfig.getApiEndpoint(), API_ENDPOINT))
                .headerMap(headerMap, true)
                .body(body);
        // 1.3 设置 proxy
        if (talriLixOpenAiConfig.getProxy().isEnable()) {
            // The proxy is applied only when its enable flag is true; getProxy() is called without
            // a null guard, so the configuration must always provide a proxy object.
            httpRequest.setHttpProxy(talriLixOpenAiConfig.getProxy().getHost(), talriLixOpenAiConfig.getProxy().getPort());
        }
        // 1.4 日志（隐藏 API Key）
        Map<String, String> logHeaderMap = new HashMap<>(headerMap);
        // Masking a copy keeps the real Authorization value in headerMap, so only the log output
        // hides the key.
        logHeaderMap.put(Header.AUTHORIZATION.getValue(), "Bearer ***");
        log.debug("http request header: {}", JSONUtil.toJsonStr(logHeaderMap));
        log.debug("http request body: {}", body);
        // 2. 执行 API 请求
        HttpResponse httpResponse = httpRequest.execute();
        // 2.1 日志
        log.debug("http response status: {}", httpResponse.getStatus());
        log.debug("http response body: {}", httpResponse.body());
        // 3. 解析 http response 返回 ChatCompletionResponse
        return JSONUtil.toBean(httpResponse.body(), ChatCompletionResponse.class);
    }
}
