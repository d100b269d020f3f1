/*
 * Provides string transforms used for credentials and serial codes. `Code` and `Deco` form a
 * reversible pair: `Code` pads the text with a random number of random characters, swaps its two
 * halves, XORs each character with a repeating four-value cycle and appends one character that
 * records the pad length. `Deco` reads that last character and undoes the steps in reverse order.
 * `getCodigo` turns a serial into a digit-only code, and `getValor` uses it to strip a
 * serial-derived code out of a decoded value. This last step requires `setKeyGen` to have been
 * called first.
 */
package talledex.system.utl;

import java.util.Calendar;
import java.util.Random;

public class GenCod {
    /**
     * Shared static key consumed by `getValor`; null until `setKeyGen` is called.
     */
    private static String keyGen;
    /**
     * Rotates the serial, XORs each character and keeps only those results that fall in the ASCII
     * digit range. Example of the rotation for "ABCDEF": it splits at 3, the back half "DEF"
     * becomes "EFD", and the front half is appended, giving "EFDABC". Any exception yields an
     * empty string.
     */
    public static String getCodigo(String stCad, byte tipo) {
        String stCad2;
        try {
            if (stCad.length() > 0) {
                stCad = stCad.replace("-", "").toUpperCase();
                String stCad1 = stCad;
                int i = stCad1.length() / 2;
                stCad2 = stCad1.substring(i,stCad1.length());
                String stCad3 = stCad1.substring(0,i);
                i = stCad2.length() / 2;
                stCad1 = stCad2.substring(i,stCad2.length()) + stCad2.substring(0,i);
                stCad1 = stCad1 + stCad3;
                stCad2 = "";
                for (int j = 0; j < stCad1.length() ; j++) {
                    byte byNES = tipo;
                    byte byCar = (byte) stCad1.codePointAt(j);
                    String stCar = stCad1.substring(j,j+1);
                    // Digits are XORed with `tipo` itself; non-digits falling in one of four
                    // code-point ranges get that range's fixed key, and anything else also uses
                    // `tipo`.
                    if(!isNumeric(stCar)){
                        if(byCar >= 65 && byCar <= 71) byNES = 118;
                        else if(byCar >= 72 && byCar <= 79) byNES = 125;
                        else if(byCar >= 80 && byCar <= 85) byNES = 102;
                        else if(byCar >= 86 && byCar <= 90) byNES = 110;
                    }
                    byCar = (byte) (byCar ^ byNES);
                    if (byCar > 47 && byCar < 58) {
                        stCad2 = stCad2 + (char) byCar;
                    }
                }
                // Trims the result to a multiple of 5 - tipo; with `tipo` 2, seven kept digits
                // shrink to six.
                i = (stCad2.length() % (5 - tipo));
                stCad2 = stCad2.substring(0,stCad2.length() - i);
            } else {
                stCad2 = "";
            }
        } catch (Exception ex) {
            stCad2 = "";
        }
        return stCad2;
    }
    /**
     * Expects a non-empty string, since it reads the middle character. Each padding character's
     * code is that middle character's code times a random fraction, plus one.
     */
    public static String Code(String stCad, boolean blCarEsp) {
        int len = (stCad.length() / 2);
        Calendar now = Calendar.getInstance();
        short byCar = (short) stCad.codePointAt(len);
        short byRand = (short) now.get(Calendar.SECOND);
        Random rnd = new Random();
        // The current second, capped at 15 when above 16, bounds the pad count. For example,
        // second 30 becomes 15, giving a pad of between 4 and 18 characters.
        if(byRand > 16) byRand = 15;
        byRand = (short) ((rnd.nextDouble() * byRand) + 4);
        String stCad1 = "";
        int inTemp; 
        for(inTemp = 0 ; inTemp < byRand ; inTemp++ ) {
            stCad1 = stCad1 + (char) ((byCar * rnd.nextDouble()) + 1);
        }
        stCad1 = stCad + stCad1;
        inTemp = (stCad1.length() / 2);
        String stCad2 = stCad1.substring(inTemp);
        String stCad3 = stCad1.substring(0,inTemp);
        // Puts the back half first; with 7 characters, positions 3 to 6 are followed by positions
        // 0 to 2.
        stCad1 = stCad2 + stCad3;
        stCad2 = "";
        short byNum = 0;
        for(inTemp = 0 ; inTemp < stCad1.length() ; inTemp++ ) {
            byNum += 1;
            short byEGE;
            switch(byNum) {
                case 1:
                    byEGE = 78;
                    break;
                case 2:
                    byEGE = 69;
                    break;
                case 3:
                    byEGE = 83;
                    break;
                case 4:
                    byEGE = 72;
                    byNum = 0;
                    break;
                default:
                    byEGE = 0;
                    break;
            }
            byCar = (short) (stCad1.codePointAt(inTemp) ^ byEGE);
            if(blCarEsp){
                // When the XOR would produce one of the listed control or quote codes, the
                // character is kept unchanged instead; the non-special mode also excludes the
                // double quote.
                if(byCar == 0 || byCar == 8 || byCar == 10 || byCar == 13 || byCar == 39) byCar = (short) (byCar ^ byEGE);
            }
            else{
                if(byCar == 0 || byCar == 8 || byCar == 10 || byCar == 13 || byCar == 34 || byCar == 39) byCar = (short) (byCar ^ byEGE);
            }
            stCad2 = stCad2 + (char) byCar;
        }
        
        // The pad length is stored XORed with 235 as the final character, which `Deco` reads back
        // first.
        stCad1 = stCad2 + ((char) (byRand ^ 235));
        return stCad1;
    }
    /**
     * Any failure, such as an empty input or a pad count longer than the text, returns an empty
     * string.
     */
    public static String Deco(String stCad, boolean blCarEsp) {
        try {
            short byRand = (short) stCad.codePointAt(stCad.length() - 1);
            byRand = (short) (byRand ^ 235);
            stCad = stCad.substring(0,stCad.length() - 1);
            String stCad3 = "";
            short byNum = 0;
            int inTemp;
            for(inTemp = 0 ; inTemp < stCad.length() ; inTemp++ ) {
                byNum += 1;
                short byEGE;
                switch(byNum) {
                    case 1:
                        byEGE = 78;
                        break;
                    case 2:
                        byEGE = 69;
                        break;
                    case 3:
                        byEGE = 83;
                        break;
                    case 4:
                        byEGE = 72;
                        byNum = 0;
                        break;
                    default:
                        byEGE = 0;
                        break;
                }
                short byCar = (short) (stCad.codePointAt(inTemp) ^ byEGE);
                if(blCarEsp){
                    if(byCar == 0 || byCar == 8 || byCar == 10 || byCar == 13 || byCar == 39) byCar = (short) (byCar ^ byEGE);
                }
                else{
                    if(byCar == 0 || byCar == 8 || byCar == 10 || byCar == 13 || byCar == 34 || byCar == 39) byCar = (short) (byCar ^ byEGE);
                }
                stCad3 = stCad3 + (char) byCar;
            }
            // Reverses `Code`'s half swap. For 7 characters it moves the last 3 back in front of
            // the first 4, restoring the original order.
            inTemp = (stCad3.length() / 2);
            stCad = stCad3.substring(stCad3.length() - inTemp,stCad3.length());
            String stCad2 = stCad3.substring(0,stCad3.length() - inTemp);
            stCad = stCad + stCad2;
            // Drops the trailing random padding whose length was recovered from the final
            // character.
            return stCad.substring(0,stCad.length() - byRand);
        } catch (Exception ex) {
            return "";
        }
    }
    /**
     * Decodes `string`, derives a digit code from the serial for `keyGen`, then removes every
     * occurrence of that code. `getCodigo` yields only digits, so the regex in `replaceAll`
     * matches literally, and an empty code leaves the value unchanged.
     */
    public static String getValor(String string){
        byte tipo = 1;
        String valor = Deco(string, false);
        String serial = SerialID.getSerial(keyGen, tipo);
        tipo = 2;
        serial = getCodigo(serial, tipo);
        valor = valor.replaceAll(serial, "");
        return valor;
    }
    /**
     * Groups a serial in blocks of four joined by dashes: "ABCDEFGHIJ" gives "ABCD-EFGH-IJ", while
     * "ABCDEFGH" gives "ABCD-EFGH" once the trailing dash is removed.
     */
    public static String getDashSerial(String serial){
        String stCad = "";
        int cociente = serial.length() / 4;
        int residuo = serial.length() % 4;
        int index = 0;
        for(int i = 0; i < cociente; i++){
            stCad += serial.substring(index, index+4) + "-";
            index += 4;
        }
        if(residuo > 0) stCad += serial.substring(serial.length() - residuo);
        else stCad = stCad.substring(0, stCad.length() - 1);
        return stCad;
    }
    public static boolean isNumeric(String str){
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }
    public static void setKeyGen(String aKeyGen){
        keyGen = aKeyGen;
    }
}
