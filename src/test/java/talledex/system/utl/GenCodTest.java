/*
 * Tests GenCod. Code and Deco must round trip under both flags, getCodigo must ignore dashes and
 * case, and getValor is checked against a code built from this machine's serial.
 */
package talledex.system.utl;

import static org.junit.Assert.*;

import org.junit.Test;

public class GenCodTest {
    @Test
    public void codeYDecoDevuelvenElTexto() {
        // The cases include spaces, digits and a non-ASCII ñ. Deco gets the same flag that Code
        // used.
        for (String texto : new String[] {"a", "root", "Clave Segura 2024", "contraseña"}) {
            assertEquals(texto, GenCod.Deco(GenCod.Code(texto, false), false));
            assertEquals(texto, GenCod.Deco(GenCod.Code(texto, true), true));
        }
        assertEquals("", GenCod.Deco("", false));
    }

    @Test
    public void getCodigoIgnoraGuionesYMinusculas() {
        String codigo = GenCod.getCodigo("ABCD-1234-EF56-7890", (byte) 2);
        assertEquals(codigo, GenCod.getCodigo("ABCD1234EF567890", (byte) 2));
        assertEquals(codigo, GenCod.getCodigo("abcd-1234-ef56-7890", (byte) 2));
        assertTrue(codigo.length() > 0);
        assertTrue(codigo.matches("\\d+"));
        // The code is made only of digits, its length is a multiple of 3 for tipo 2 and of 4 for
        // tipo 1, and empty input gives empty output.
        assertEquals(0, codigo.length() % 3);
        assertEquals(0, GenCod.getCodigo("ABCD-1234-EF56-7890", (byte) 1).length() % 4);
        assertEquals("", GenCod.getCodigo("", (byte) 2));
    }

    @Test
    public void getDashSerialEIsNumeric() {
        assertEquals("ABCD-EFGH", GenCod.getDashSerial("ABCDEFGH"));
        assertEquals("ABCD-EFGH-IJ", GenCod.getDashSerial("ABCDEFGHIJ"));
        assertTrue(GenCod.isNumeric("123"));
        assertTrue(GenCod.isNumeric("-12.5"));
        assertFalse(GenCod.isNumeric("doce"));
    }

    @Test
    public void getValorQuitaElCodigoDeEstaMaquina() {
        String codigo = GenCod.getCodigo(SerialID.getSerial("llave", (byte) 1), (byte) 2);
        String otro = GenCod.getCodigo(SerialID.getSerial("otra llave", (byte) 1), (byte) 2);
        assertTrue(codigo.length() > 0);
        assertNotEquals(codigo, otro);
        // setKeyGen sets static state that getValor reads. Only the code built from the key set
        // here is stripped, and another suffix stays.
        GenCod.setKeyGen("llave");
        assertEquals("caja", GenCod.getValor(GenCod.Code("caja" + codigo, false)));
        assertEquals("caja" + otro, GenCod.getValor(GenCod.Code("caja" + otro, false)));
    }
}
