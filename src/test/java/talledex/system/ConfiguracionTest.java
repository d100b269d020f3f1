/*
 * Tests Configuracion against real properties files in a JUnit temporary folder. The cases are a
 * file with every key, a file whose numbers are not numeric, a missing path, and a save followed
 * by a load into another instance. User and pass are written as GenCod.Code output, and the
 * getters are expected to return plain text.
 */
package talledex.system;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import talledex.system.utl.GenCod;

public class ConfiguracionTest {
    /**
     * The rule gives each test a fresh folder, so each test can reuse the name config.properties.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    @Test
    public void cargaArchivoConTodasLasClaves() throws Exception {
        File file = carpeta.newFile("config.properties");
        Properties prop = new Properties();
        prop.setProperty("host", "servidor");
        prop.setProperty("port", "3307");
        prop.setProperty("database", "tienda");
        // User and pass go into the file already encoded, and the asserts below expect the decoded
        // text.
        prop.setProperty("user", GenCod.Code("admin", false));
        prop.setProperty("pass", GenCod.Code("secreto", false));
        prop.setProperty("version", "2.1");
        prop.setProperty("dbm_path", "/opt/mysql/bin");
        prop.setProperty("backup_path", "/var/respaldos");
        prop.setProperty("update", "5");
        prop.setProperty("multi_sesion", "true");
        prop.setProperty("gc", "TRUE");
        prop.setProperty("caja", "02");
        prop.setProperty("idemp", "7");
        prop.setProperty("theme", "oscuro");
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            prop.store(osw, null);
        }

        // The constructor argument differs from the file's database, so getDataBase below shows
        // that the file's value wins.
        Configuracion conf = new Configuracion("otra");
        conf.load(file);
        // isFile is true here because the file existed before load; the missing-file test expects
        // false.
        assertTrue(conf.isFile());
        assertEquals("servidor", conf.getHost());
        assertEquals("3307", conf.getPort());
        assertEquals("tienda", conf.getDataBase());
        assertEquals("admin", conf.getUser());
        assertEquals("secreto", conf.getPass());
        assertEquals("2.1", conf.getVersion());
        assertEquals("/opt/mysql/bin", conf.getDBMPath());
        assertEquals("/var/respaldos", conf.getBackupPath());
        // update and idemp come back as Integer objects parsed from their strings.
        assertEquals(Integer.valueOf(5), conf.getUpdate());
        assertTrue(conf.isMultiSesion());
        // gc was written as TRUE in upper case and still reads as true.
        assertTrue(conf.isGC());
        assertEquals("02", conf.getCaja());
        assertEquals(Integer.valueOf(7), conf.getIdEmp());
        assertEquals("oscuro", conf.getTheme());
    }

    @Test
    public void updateNoNumericoNoDetieneLaCarga() throws Exception {
        File file = carpeta.newFile("config.properties");
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            // The file is written by hand with only four keys, and two of them are not numbers.
            osw.write("host=servidor\nupdate=x\nidemp=y\ntheme=oscuro\n");
        }
        Configuracion conf = new Configuracion("tienda");
        conf.load(file);
        // A bad update gives 0, the same as its default, while a bad idemp gives null. Theme is
        // still read, so neither parse error stops the load.
        assertEquals(Integer.valueOf(0), conf.getUpdate());
        assertNull(conf.getIdEmp());
        assertEquals("oscuro", conf.getTheme());
    }

    @Test
    public void archivoFaltanteSeCreaConValoresPorDefecto() {
        File file = new File(carpeta.getRoot(), "nuevo.properties");
        Configuracion conf = new Configuracion("tienda");
        conf.load(file);
        // load creates the file with defaults when the path is missing, yet isFile stays false in
        // this case.
        assertTrue(file.exists());
        assertFalse(conf.isFile());
        assertEquals("localhost", conf.getHost());
        assertEquals("3306", conf.getPort());
        assertEquals("tienda", conf.getDataBase());
        assertEquals(Integer.valueOf(0), conf.getUpdate());
        assertEquals("root", conf.getUser());
        assertEquals("", conf.getPass());
        assertFalse(conf.isMultiSesion());
        assertFalse(conf.isGC());
    }

    @Test
    public void guardaYCargaLosMismosValores() {
        File file = new File(carpeta.getRoot(), "config.properties");
        // The database is never set. The reloaded instance reports tienda, the name given to this
        // constructor and not to the reading one.
        Configuracion conf = new Configuracion("tienda");
        conf.setHost("servidor2");
        conf.setPort("3310");
        // These setters take the encoded form, as the file holds it, and the reloaded getters
        // return plain text.
        conf.setUser(GenCod.Code("cajero", false));
        conf.setPass(GenCod.Code("clave123", false));
        conf.setVersion("3.0");
        conf.setDBMPath("/usr/bin");
        conf.setBackupPath("/respaldos");
        conf.setUpdate(2);
        conf.setMultiSesion("true");
        conf.setGC("false");
        conf.setCaja("01");
        conf.setIdEmp(4);
        conf.setTheme("claro");
        // The file does not exist before save.
        conf.save(file);

        Configuracion leida = new Configuracion("otra");
        leida.load(file);
        assertEquals("servidor2", leida.getHost());
        assertEquals("3310", leida.getPort());
        assertEquals("tienda", leida.getDataBase());
        assertEquals("cajero", leida.getUser());
        assertEquals("clave123", leida.getPass());
        assertEquals("3.0", leida.getVersion());
        assertEquals("/usr/bin", leida.getDBMPath());
        assertEquals("/respaldos", leida.getBackupPath());
        assertEquals(Integer.valueOf(2), leida.getUpdate());
        assertTrue(leida.isMultiSesion());
        assertFalse(leida.isGC());
        assertEquals("01", leida.getCaja());
        assertEquals(Integer.valueOf(4), leida.getIdEmp());
        assertEquals("claro", leida.getTheme());
    }
}
