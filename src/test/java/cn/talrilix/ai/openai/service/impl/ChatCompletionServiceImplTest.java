/*
 * Spring Boot tests that run the real chat completion service against a local HTTP server in the
 * same JVM, which echoes the model and the last user text and counts words as tokens. The dynamic
 * properties aim the endpoint and proxy at that server before the context is built, and the tests
 * cover the simple call, a caller-built request with array content, routing through the proxy, and
 * null text.
 */
package cn.talrilix.ai.openai.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.talrilix.ai.openai.config.TalriLixOpenAiConfig;
import cn.talrilix.ai.openai.entity.chat.completion.message.user.UserMessage;
import cn.talrilix.ai.openai.entity.chat.completion.message.user.content.ArrayContent;
import cn.talrilix.ai.openai.entity.chat.completion.message.user.content.part.ContentPart;
import cn.talrilix.ai.openai.http.request.ChatCompletionRequest;
import cn.talrilix.ai.openai.http.response.ChatCompletionResponse;
import cn.talrilix.ai.openai.service.ChatCompletionService;

import example.ChatExample;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.OpenAiStandIn;

@SpringBootTest(classes = ChatExample.class)
class ChatCompletionServiceImplTest {

    @Autowired
    private ChatCompletionService chatCompletionService;

    @Autowired
    private TalriLixOpenAiConfig talriLixOpenAiConfig;

    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the OS pick a free port, and the server starts here, before the context
        // exists, because the endpoint property needs that port.
        int port = OpenAiStandIn.start(0).getAddress().getPort();
        registry.add("talrilix.openai.api-key", () -> "sk-test");
        registry.add("talrilix.openai.api-endpoint", () -> "http://127.0.0.1:" + port + "/v1/chat/completions");
        // Proxy host and port target the same server, while proxy.enable stays false by default,
        // so the other tests call the endpoint directly.
        registry.add("talrilix.openai.proxy.host", () -> "127.0.0.1");
        registry.add("talrilix.openai.proxy.port", () -> port);
    }

    @Test
    void simpleChatCompletionAnswersTheText() {
        ChatCompletionResponse response = chatCompletionService.createSimpleChatCompletion("Hello there");

        assertEquals("gpt-3.5-turbo", response.getModel());
        assertEquals("You said: Hello there", response.getChoices().get(0).getMessage().getContent());
        // system message 5 个单词 + user message 2 个单词
        assertEquals(7, response.getUsage().getPromptTokens());
    }

    @Test
    void chatCompletionSendsTheCallersModelAndArrayContent() {
        UserMessage<List<ContentPart>> userMessage = new UserMessage<>();
        // The server reads only parts whose type is text, so the reply matches only if Part's type
        // and text reach the request JSON.
        userMessage.setContent(List.of(new ArrayContent().content(new Part("text", "What is this?"))));
        ChatCompletionRequest request = new ChatCompletionRequest();
        request.setModel("gpt-4o");
        request.setMessages(List.of(userMessage));

        ChatCompletionResponse response = chatCompletionService.createChatCompletion(request);

        // The server echoes the model it received, so this shows gpt-4o was sent rather than a
        // default.
        assertEquals("gpt-4o", response.getModel());
        assertEquals("You said: What is this?", response.getChoices().get(0).getMessage().getContent());
    }

    @Test
    void proxyCarriesTheRequestWhenEnabled() {
        String endpoint = talriLixOpenAiConfig.getApiEndpoint();
        // Names under .invalid never resolve, so a reply can only arrive through the proxy, here
        // the same server taking the proxy-form request.
        talriLixOpenAiConfig.setApiEndpoint("http://api.openai.invalid/v1/chat/completions");
        talriLixOpenAiConfig.getProxy().setEnable(true);
        try {
            assertEquals("You said: Hi", chatCompletionService.createSimpleChatCompletion("Hi")
                    .getChoices().get(0).getMessage().getContent());
        } finally {
            // The config bean is shared by every test in the cached context, so both changes are
            // undone even when the assertion fails.
            talriLixOpenAiConfig.getProxy().setEnable(false);
            talriLixOpenAiConfig.setApiEndpoint(endpoint);
        }
    }

    @Test
    void nullContentThrows() {
        assertThrows(NullPointerException.class, () -> chatCompletionService.createSimpleChatCompletion(null));
    }

    record Part(String type, String text) implements ContentPart {
    }
}
