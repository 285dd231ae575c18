package cn.talrilix.ai.openai.entity.chat.completion.message.user.content.part;

/**
 * ContentPart 内容片段模型
 * <p>
 * {@link cn.talrilix.ai.openai.entity.chat.completion.message.user.content.ArrayContent} 中的 ContentPart interface
 *
 */
public interface ContentPart {
}
