package cn.talrilix.ai.openai.entity.chat.completion.message.user.content;

/**
 * <p>
 * Content<T> 消息模型
 * <p>
 * 在 http request body 中定义为文本或数组格式的 content
 * <p>
 * <pre>
 * {@code
 * "content": xxx
 * "content": [
        { "type": "text", "text": "What's in this image?" },
        { "type": "image_url", "image_url": { "url": "https://xxx", "detail": "low|high|auto" } }
 *     ]
 * }
 * </pre>
 *
 */
public interface Content<T> {

    /**
     * T is String for text content and ContentPart for array content.
     */
    T content(T content);
}
