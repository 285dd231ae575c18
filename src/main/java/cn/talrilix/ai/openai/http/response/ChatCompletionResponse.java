/*
 * Holds a parsed chat completion reply: top-level metadata, a list of choices that each carry one
 * message and a finish reason, and the token counts for the call.
 */
package cn.talrilix.ai.openai.http.response;

import cn.hutool.core.annotation.Alias;

import java.util.List;

import lombok.Data;

/**
 * <p>
 * ChatCompletionResponse chat completion 的 http response body
 *
 */
@Data
public class ChatCompletionResponse {

    private String id;

    private String object;

    private Long created;

    private String model;

    private List<Choice> choices;

    private Usage usage;

    @Data
    public static class Choice {

        private Integer index;

        private Message message;

        @Alias("finish_reason")
        private String finishReason;
    }

    @Data
    public static class Message {

        private String role;

        private String content;
    }

    @Data
    public static class Usage {

        @Alias("prompt_tokens")
        private Integer promptTokens;

        @Alias("completion_tokens")
        private Integer completionTokens;

        @Alias("total_tokens")
        private Integer totalTokens;
    }
}
