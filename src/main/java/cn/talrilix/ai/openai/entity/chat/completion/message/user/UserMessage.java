package cn.talrilix.ai.openai.entity.chat.completion.message.user;

import cn.talrilix.ai.openai.entity.chat.completion.message.ChatCompletionMessage;

import lombok.Data;

/**
 * <p>
 * UserMessage<T> 用户消息模型，例如： { "role": "user", "content": xxx }，content 为文本或数组
 *
 */
@Data
public class UserMessage<T> implements ChatCompletionMessage {

    private final String role = "user";

    /**
     * T is String for text, or List<ContentPart> for array content.
     */
    private T content;
}
