/*
 * Loads the configuration file named by the first argument and prints its connection values. It
 * then sets the password from the second argument, encoded with GenCod.Code, and saves it back.
 */
import java.io.File;

import talledex.system.Configuracion;
import talledex.system.utl.GenCod;

public class Ejemplo {
    public static void main(String[] args) {
        File file = new File(args[0]);
        Configuracion conf = new Configuracion("talledex");
        conf.load(file);
        System.out.println("host: " + conf.getHost());
        System.out.println("port: " + conf.getPort());
        System.out.println("database: " + conf.getDataBase());
        System.out.println("user: " + conf.getUser());
        System.out.println("pass: " + conf.getPass());
        conf.setPass(GenCod.Code(args[1], false));
        conf.save(file);
    }
}
