package cn.talrilix.ai.openai.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * <p>
 * TalriLixOpenAiConfig 配置，读取 talrilix.openai 前缀的 Spring 属性
 *
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "talrilix.openai")
public class TalriLixOpenAiConfig {

    private String apiKey;

    /**
     * API ENDPOINT，未设置时使用 OPENAI 的 API ENDPOINT
     */
    private String apiEndpoint;

    /**
     * Created eagerly so getProxy() is never null when no proxy properties are set.
     */
    private Proxy proxy = new Proxy();

    @Data
    public static class Proxy {

        /**
         * Defaults to false when unset.
         */
        private boolean enable;

        private String host;

        private int port;
    }
}
