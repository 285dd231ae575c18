package cn.talrilix.ai.openai.entity.chat.completion.message.user.content;

import cn.talrilix.ai.openai.entity.chat.completion.message.user.content.part.ContentPart;

/**
 * <p>
 * ArrayContent 数组消息模型
 * <p>
 * <pre>
 * {@code
 * "content": [
        { "type": "text", "text": "What's in this image?" },
        { "type": "image_url"*, "image_url": { "url": "https://xxx", "detail": "low|high|auto" } }
 *     ]
 * }
 * </pre>
 * <p>
 * 在 http request body 中定义为数组格式的 content
 * <p>
 * * 可以是其他类型，例如： { "type": "audio_url", "audio_url": { "url": "https://xxx" } }
 *
 */
public class ArrayContent implements Content<ContentPart> {

    /**
     * Passes a single part through unchanged, null included. It does not wrap the part in an
     * array.
     */
    @Override
    public ContentPart content(ContentPart content) {
        return content;
    }
}
