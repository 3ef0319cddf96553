package message.config

/**
 * 消息配置：重试次数与超时时间
 */
data class MessageConfig(val retry: Int = 0, val timeOut: Int = 0)
