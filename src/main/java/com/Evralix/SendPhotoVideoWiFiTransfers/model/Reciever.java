/*
 * Pairs a name with a transport code; the short argument is stored widened to int.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.model;

public class Reciever {
   public String name;
   public int transport;
   public Reciever(String name, short transport) {
      this.name = name;
      this.transport = transport;
   }
}
