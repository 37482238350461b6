/*
 * Registers parsers with Smack's ProviderManager so cbsys, json-message and panelists elements in
 * the jitmeet namespace parse into typed extensions; constructing an instance performs the
 * registration, so it must happen before such stanzas arrive.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.velrania

import app.velrania.teamlink.sdk.xmpp.extensions.DefaultPacketExtensionProvider
import org.jivesoftware.smack.provider.ProviderManager

class VelraniaProvider {
    init {
        ProviderManager.addExtensionProvider(
                SysPacketExtension.ELEMENT_NAME,
                SysPacketExtension.NAMESPACE,
                DefaultPacketExtensionProvider(SysPacketExtension::class.java)
        )
        // Reuses the cbsys namespace constant; the element name is given inline.
        ProviderManager.addExtensionProvider(
                "json-message",
                SysPacketExtension.NAMESPACE,
                DefaultPacketExtensionProvider(JsonMessagePacketExtension::class.java)
        )
        ProviderManager.addExtensionProvider(
                PanelistPacketExtension.ELEMENT_NAME,
                PanelistPacketExtension.NAMESPACE,
                DefaultPacketExtensionProvider(PanelistPacketExtension::class.java)
        )
    }
}
