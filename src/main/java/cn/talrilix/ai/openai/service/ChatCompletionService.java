package cn.talrilix.ai.openai.service;

import cn.talrilix.ai.openai.http.request.ChatCompletionRequest;
import cn.talrilix.ai.openai.http.response.ChatCompletionResponse;

import lombok.NonNull;

/**
 * <p>
 * ChatCompletionService interface  管理及创建 chat completion 服务
 *
 */
public interface ChatCompletionService {

    /**
     * 创建一个简单的 chat completion
     *
     * @param content 文本内容
     * @return {@link ChatCompletionResponse}
     */
    ChatCompletionResponse createSimpleChatCompletion(@NonNull String content);

    /**
     * 创建一个进阶的 chat completion
     *
     * @param chatCompletionRequest {@link ChatCompletionRequest}
     * @return {@link ChatCompletionResponse}
     */
    ChatCompletionResponse createChatCompletion(@NonNull ChatCompletionRequest chatCompletionRequest);
}
