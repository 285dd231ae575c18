/*
 * A chat message fixed to the system role; role is final, so Lombok gives it a getter but no
 * setter.
 */
package cn.talrilix.ai.openai.entity.chat.completion.message.system;

import cn.talrilix.ai.openai.entity.chat.completion.message.ChatCompletionMessage;

import lombok.Data;

/**
 * <p>
 * SystemMessage 系统消息模型，例如： { "role": "system", "content": xxx }
 *
 */
@Data
public class SystemMessage implements ChatCompletionMessage {

    private final String role = "system";

    private String content;
}
