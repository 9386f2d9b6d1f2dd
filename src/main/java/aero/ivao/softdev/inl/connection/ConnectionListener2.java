package aero.ivao.softdev.inl.connection;

import aero.ivao.softdev.inl.messages.AbstractMessage;
import aero.ivao.softdev.inl.messages.INLMessages;

/**
 * Callbacks may come from network threads, not only from the thread that called connect.
 */
public interface ConnectionListener2 {
  /**
   * Passes a received message to the client.
   * @param message a received message
   */
  void onMessage(AbstractMessage message);
  
  /**
   * Passes a status to the client.
   * @param message a received status
   */
  default void onStatus(INLMessages.Status message) {}
  
  /**
   * The connection process was successful.
   */
  void onConnected();
  
  /**
   * The connection was ended. No more data will be transfered.
   */
  void onDisconnected();
}
