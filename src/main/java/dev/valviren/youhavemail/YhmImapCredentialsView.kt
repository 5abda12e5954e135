package dev.valviren.youhavemail

/**
 * View-Models used to render the granular parts of the UI
 */
sealed class YhmImapCredentialsView {
    object Connecting : YhmImapCredentialsView()

    /**
     * Holds every editable form field; Connecting carries none of them.
     */
    data class Default(
        val email: String,
        val password: String,
        val host: String,
        val port: UShort,
        val allowSelfSigned: Boolean,
        val isAccountEdit: Boolean,
    ) : YhmImapCredentialsView() {
        companion object
    }

    companion object
}
