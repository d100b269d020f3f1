package talledex.system.utl;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

/* Serial de esta maquina: lee la direccion fisica (MAC) de la primera interfaz de red
 * que no es loopback y tiene una, o el nombre del host si ninguna la tiene, y la
 * combina con keyGen y tipo en un MD5 en hexadecimal con guiones. */
public class SerialID {
    public static String getSerial(String keyGen, byte tipo) {
        try {
            byte[] id = null;
            Enumeration<NetworkInterface> redes = NetworkInterface.getNetworkInterfaces();
            while (id == null && redes != null && redes.hasMoreElements()) {
                NetworkInterface red = redes.nextElement();
                if (!red.isLoopback()) id = red.getHardwareAddress();
            }
            if (id == null) id = InetAddress.getLocalHost().getHostName().getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(id);
            md.update((keyGen + ":" + tipo).getBytes("UTF-8"));
            String stCad = "";
            for (byte b : md.digest()) {
                stCad += String.format("%02X", b);
            }
            return GenCod.getDashSerial(stCad);
        } catch (Exception ex) {
            return "";
        }
    }
}
