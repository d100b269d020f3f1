/*
 * Holds the database connection settings and a few application options, and persists them to a
 * properties file read and written as UTF-8. `load` either fills every field from an existing file
 * or, when the file is absent, writes the current in-memory values out through `save`. The user
 * name and password are kept in their encoded form, exactly as stored in the file; only `getUser`
 * and `getPass` decode them through `GenCod.Deco`. The flag-like options stay as raw strings and
 * are turned into booleans only when queried.
 */
package talledex.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import talledex.system.utl.GenCod;

public class Configuracion {
    private String host ,port, dataBase, dataBMPath, backupPath;
    private Integer update;
    private String user = null, pass = null;
    private String version = null;
    private String multiSesion = null;
    /**
     * Set to true only by `load` when the file it was given already existed.
     */
    private boolean isfile = false;
    private String gc;
    private String caja;
    private Integer idemp = null;
    private String theme = null;
    /**
     * Port and host get their defaults here; a later `load` of an existing file replaces them with
     * whatever the file holds, including null when a key is missing.
     */
    public Configuracion(String database){
        gc = null; caja = null; port = "3306"; host = "localhost";
        dataBase = database;
    }
    public String getDataBase() {
        return dataBase;
    }
    public void setDataBase(String dataBase) {
        this.dataBase = dataBase;
    }
    public String getHost() {
        return host;
    }
    public void setHost(String host) {
        this.host = host;
    }
    public String getDBMPath() {
        return dataBMPath;
    }
    public void setDBMPath(String dataBMPath) {
        this.dataBMPath = dataBMPath;
    }
    public String getBackupPath() {
        return backupPath;
    }
    public void setBackupPath(String path) {
        this.backupPath = path;
    }
    /**
     * A missing update value reads as 0 rather than null.
     */
    public Integer getUpdate() {
        if(update != null) return update;
        return 0;
    }
    public void setUpdate(Integer value) {
        this.update = value;
    }
    /**
     * Decodes the stored value with special-character mode off, matching how `save` writes it back
     * raw; with nothing stored the user defaults to root.
     */
    public String getUser() {
        if(user != null) return GenCod.Deco(user, false);
        return "root";
    }
    public void setUser(String user) {
        this.user = user;
    }
    /**
     * Returns the decoded password, or an empty string when none was stored.
     */
    public String getPass() {
        if(pass != null) return GenCod.Deco(pass, false);
        return "";
    }
    public void setPass(String pass) {
        this.pass = pass;
    }
    
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getPort() {
        return port;
    }
    public void setPort(String port) {
        this.port = port;
    }    
    public void setMultiSesion(String value){
        multiSesion = value;
    }
    /**
     * True only for the text true in any letter case, surrounded by optional blanks: " TRUE "
     * gives true, while "yes" or null give false.
     */
    public boolean isMultiSesion(){
        return multiSesion != null && multiSesion.trim().toLowerCase().equals("true");
    }
    public boolean isFile(){
        return isfile;
    }
    public void setGC(String value){
        gc = value;
    }
    /**
     * Same parsing rule as the multi-session flag.
     */
    public boolean isGC(){
        return gc != null && gc.trim().toLowerCase().equals("true");
    }
    public void setCaja(String value){
        caja = value;
    }
    public String getCaja(){
        return caja;
    }
    public void setIdEmp(Integer value){
        idemp = value;
    }
    public Integer getIdEmp(){
        return idemp;
    }
    public void setTheme(String value){
        theme = value;
    }
    public String getTheme(){
        return theme;
    }
    public void load(File file){
        Properties prop = new Properties();
        // Resets update first so that a missing file, or an I/O failure before parsing, still
        // leaves it at 0.
        setUpdate(0);
        try {
            if(file.exists()){
                isfile = true;
                // When the file exists, each setter below receives `getProperty`'s result
                // directly, so a key absent from the file sets its field to null.
                InputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                try {
                    prop.load(isr);
                } finally {
                    fis.close();
                    isr.close();
                }
                setHost(prop.getProperty("host"));
                setDataBase(prop.getProperty("database"));
                setPort(prop.getProperty("port"));
                setPass(prop.getProperty("pass"));
                setUser(prop.getProperty("user"));
                setVersion(prop.getProperty("version"));
                setDBMPath(prop.getProperty("dbm_path"));
                setBackupPath(prop.getProperty("backup_path"));
                try {
                    // `Integer.valueOf` throws NumberFormatException both for non-numeric text and
                    // for a null (missing) key, so both cases end with update set to 0.
                    setUpdate(Integer.valueOf(prop.getProperty("update")));
                } catch (NumberFormatException ex) {
                    setUpdate(0);
                }
                setMultiSesion(prop.getProperty("multi_sesion"));
                setGC(prop.getProperty("gc"));
                setCaja(prop.getProperty("caja"));
                String value = prop.getProperty("idemp");
                try {
                    // A non-numeric value leaves `idemp` with whatever it held before this call.
                    if(value != null) setIdEmp(Integer.valueOf(value));
                } catch (NumberFormatException ex) {
                    //Valor no numerico: se deja como si faltara
                }
                setTheme(prop.getProperty("theme"));
            }
            else{
                // On first run the file is created from the constructor defaults plus anything set
                // since.
                save(file);
            }
        } catch (IOException ex) {
            // I/O errors are only logged, so the caller cannot tell a failed load from a
            // successful one; fields already set before the failure keep their new values.
            Logger.getLogger(Configuracion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    public void save(File file){
        try {
            OutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter (fos,"UTF-8");
            Properties prop = new Properties();
            prop.setProperty("host", getHost());
            prop.setProperty("database", getDataBase());
            prop.setProperty("port", getPort());
            // Optional keys are written only when non-null, so a later `load` reads them back as
            // null.
            if(getUpdate() != null ) prop.setProperty("update", getUpdate().toString());
            if(getVersion() != null ) prop.setProperty("version", getVersion());
            if(getBackupPath() != null ) prop.setProperty("backup_path", getBackupPath());
            if(getDBMPath() != null ) prop.setProperty("dbm_path", getDBMPath());
            // Writes the raw, still-encoded fields rather than the decoding getters, so saving and
            // loading again keeps the encoded form unchanged.
            if(user != null ) prop.setProperty("user", user);
            if(pass != null ) prop.setProperty("pass", pass);
            if(multiSesion != null ) prop.setProperty("multi_sesion", multiSesion);
            if(gc != null ) prop.setProperty("gc", gc);
            if(caja != null ) prop.setProperty("caja", caja);
            if(idemp != null ) prop.setProperty("idemp", idemp.toString());
            if(theme != null ) prop.setProperty("theme", theme);
            // `Properties.store` writes this header line plus a timestamp comment before the
            // entries.
            prop.store(osw,"Propiedades del Sistema");
            fos.close();
            osw.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Configuracion.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Configuracion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
