/*
 * Holds an ordered list of cloud layers plus four yes/no markers, all filled in through
 * package-private methods and read by public callers as a read-only list, a layer count or a text
 * summary. Layers can only be added and markers only switched from false to true; nothing resets
 * or removes them, so one instance describes a single report. The class has no synchronization.
 */
package aero.ivao.softdev.common.weather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Clouds
{
   private final List<CloudLayer> cloudLayers = new ArrayList<CloudLayer>();

   private boolean verticalVisibilityUnavailable = false;

   private boolean noCloudBelow5000 = false;

   private boolean cumulonimbus = false;

   private boolean cumulusCongestus = false;

   public List<CloudLayer> getCloudLayers()
   {
      // Returns a read-only view backed by the list, so layers added later appear in it, but
      // callers cannot add or remove layers through it.
      return Collections.unmodifiableList(cloudLayers);
   }

   /**
    * Add a cloud layer. Layers with a coverage outside [0..1] are ignored.
    * 
    * @param height Cloud base altitude.
    * @param coverage Cloud coverage [0..1].
    */
   void addLayer(double height, double coverage)
   {
      // Both bounds are inclusive: 0 and 1 are stored, while 1.2 or -0.1 are dropped without any
      // error.
      if (coverage < 0 || 1 < coverage) {
         return;
      }

      cloudLayers.add(new CloudLayer(height, coverage));
   }

   void setVerticalVisibilityUnavailable()
   {
      this.verticalVisibilityUnavailable = true;
   }

   void setNoCloudBelow5000()
   {
      this.noCloudBelow5000 = true;
   }

   void setCumulonimbus()
   {
      this.cumulonimbus = true;
   }

   void setCumulusCongestus()
   {
      this.cumulusCongestus = true;
   }

   @Override
   public String toString()
   {
      StringBuilder stb = new StringBuilder();

      // Prints one line per layer in the order the layers were added, followed by one line for
      // each marker that is set.
      for (CloudLayer layer : cloudLayers) {
         stb.append("height ");
         stb.append(layer.getHeight());
         stb.append(", coverage ");
         stb.append(layer.getCoverage());
         stb.append("\n");
      }

      if (verticalVisibilityUnavailable) {
         stb.append("Vertical visibility unavailable\n");
      }

      if (noCloudBelow5000) {
         stb.append("No cloud below 5000ft (or min alt..)\n");
      }
      
      if (cumulonimbus) {
         stb.append("Cumulonimbus\n");
      }
     
      if (cumulusCongestus) {
         stb.append("Cumulus congestus\n");
      }
      
      return stb.toString();
   }
   
   public int getLayerCount()
   {
      return cloudLayers.size();
   }
}
