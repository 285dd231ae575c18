package cn.talrilix.ai.openai.http.request;

import cn.talrilix.ai.openai.entity.chat.completion.message.ChatCompletionMessage;

import java.util.List;

import lombok.Data;

/**
 * <p>
 * ChatCompletionRequest chat completion 的 http request body
 *
 */
@Data
public class ChatCompletionRequest {

    private String model;

    /**
     * Typed by the interface, so system and user messages share one list.
     */
    private List<ChatCompletionMessage> messages;
}
