package agentinfo

/**
 * Agent drop-off notice shown on the sender step: title, text and the terms link.
 */
data class AgentInfoUi(
    val title: String,
    val description: String,
    val termsAndConditionTitle: String,
    val termsUrl: String,
)
