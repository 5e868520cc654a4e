package com.dalveren.app.ui.chat;

/**
 * Entry point of the chat graph under the name Dagger gives a component's implementation. The
 * graph itself is ChatComponentImpl; this builder is the same one ChatComponentImpl.builder()
 * returns, so every chat screen gets one kind of component whichever name it starts from.
 */
public final class DaggerChatComponent {
  private DaggerChatComponent() {
  }

  public static ChatComponentImpl.Builder builder() {
    return ChatComponentImpl.builder();
  }
}
