/*
 * Starts a Spring context over the library package, takes the chat completion service bean and
 * prints the reply for the last command-line argument.
 */
package example;

import cn.talrilix.ai.openai.service.ChatCompletionService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * <p>
 * ChatExample 示例：打印最后一个参数的 simple chat completion，其余参数为 Spring 属性
 *
 */
@SpringBootApplication(scanBasePackages = "cn.talrilix.ai.openai")
public class ChatExample {

    public static void main(String[] args) {
        ChatCompletionService chatCompletionService = SpringApplication.run(ChatExample.class, args).getBean(ChatCompletionService.class);
        // With no arguments this throws ArrayIndexOutOfBoundsException; the last argument also
        // goes to SpringApplication.run above.
        System.out.println(chatCompletionService.createSimpleChatCompletion(args[args.length - 1]));
    }
}
