package cn.talrilix.ai.openai.entity.chat.completion.message;

/**
 * ChatCompletionMessage 对话消息模型
 * <p>
 * 基于 OpenAI 的 ChatCompletionMessage ，定义多态父类进行各种不同场景下对话消息的特化
 *
 */
public interface ChatCompletionMessage {

}
