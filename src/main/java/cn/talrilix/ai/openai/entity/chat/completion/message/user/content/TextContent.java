package cn.talrilix.ai.openai.entity.chat.completion.message.user.content;

/**
 * <p>
 * TextContent class 文本消息模型
 * <p>
 * 在 http request body 中定义为文本格式的 content，例如： "content": xxx
 *
 */
public class TextContent implements Content<String> {

    /**
     * Returns the string unchanged, null included; nothing is trimmed or escaped.
     */
    @Override
    public String content(String content) {
        return content;
    }
}
