// Stand-in for the X5 SDK's ConsoleMessage (console messages are not forwarded from the platform WebView).
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
}
