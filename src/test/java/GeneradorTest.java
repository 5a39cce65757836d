/*
 * JUnit 4 tests that run Generador into a temporary folder and check the five semicolon-separated
 * CSV files it writes. A helper makes a fresh folder, points the generator's output at it, runs it
 * for a number of years and returns that folder for the tests to read line by line. The tests
 * check row counts, numbering and value ranges for a one-year run, byte-identical output across
 * two runs, and a printed message when the output folder cannot be opened.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneradorTest {

    static final String[] ARCHIVOS = {"conferencia.csv", "investigador.csv", "edicion.csv", "articulo.csv", "autor.csv"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call gets its own new folder, so two runs in one test never overwrite each other;
     * output has to be set before run is called.
     */
    File generar(int anios) throws Exception {
        Generador g = new Generador();
        g.output = tmp.newFolder().getPath();
        g.run(anios);
        return new File(g.output);
    }

    static List<String> leer(File dir, String archivo) throws Exception {
        return Files.readAllLines(new File(dir, archivo).toPath());
    }

    @Test
    public void generaLosCincoArchivosDeUnAnio() throws Exception {
        File dir = generar(1);

        // The path is relative to the working directory, so this test needs to run from the folder
        // that holds diccionarios.
        List<String> nombres = Files.readAllLines(Path.of("diccionarios", "conferencias.txt"));
        List<String> conferencias = leer(dir, "conferencia.csv");
        assertEquals(nombres.size(), conferencias.size());
        // Row i holds its 1-based position and the name from the same line, so a first name "X"
        // must appear as "1;X".
        for (int i = 0; i < nombres.size(); i++) assertEquals((i + 1) + ";" + nombres.get(i), conferencias.get(i));

        assertEquals(100000, leer(dir, "investigador.csv").size());

        List<String> ediciones = leer(dir, "edicion.csv");
        assertEquals(nombres.size(), ediciones.size());
        for (int i = 0; i < ediciones.size(); i++) {
            String e = ediciones.get(i);
            String[] c = e.split(";");
            assertEquals(String.valueOf(i + 1), c[1]);
            assertEquals("2000", c[2]);
            // Days stop at 28, so the pattern accepts any month without checking month lengths.
            assertTrue(e, c[3].matches("2000-(0[1-9]|1[0-2])-(0[1-9]|1[0-9]|2[0-8])"));
        }

        List<String> articulos = leer(dir, "articulo.csv");
        // One extra slot lets edition ids 1..n index the array directly; slot 0 stays unused.
        int[] articulosPorEdicion = new int[ediciones.size() + 1];
        for (int i = 0; i < articulos.size(); i++) {
            String[] c = articulos.get(i).split(";");
            assertEquals(String.valueOf(i + 1), c[0]);
            articulosPorEdicion[Integer.parseInt(c[2])]++;
        }
        for (int ed = 1; ed <= ediciones.size(); ed++)
            assertTrue("edicion " + ed, articulosPorEdicion[ed] >= 900 && articulosPorEdicion[ed] <= 999);

        // Column 0 of each author row is an article id and column 1 a researcher id, each checked
        // against the counts written above.
        int[] autoresPorArticulo = new int[articulos.size() + 1];
        for (String a : leer(dir, "autor.csv")) {
            String[] c = a.split(";");
            int art = Integer.parseInt(c[0]);
            assertTrue(a, art >= 1 && art <= articulos.size());
            autoresPorArticulo[art]++;
            int inv = Integer.parseInt(c[1]);
            assertTrue(a, inv >= 1 && inv <= 100000);
        }
        for (int art = 1; art <= articulos.size(); art++)
            assertTrue("articulo " + art, autoresPorArticulo[art] >= 1 && autoresPorArticulo[art] <= 9);
    }

    @Test
    public void laSemillaFijaRepiteLosArchivos() throws Exception {
        // Equal bytes hold only if generation is deterministic between runs.
        File a = generar(1), b = generar(1);
        for (String archivo : ARCHIVOS)
            assertArrayEquals(archivo, Files.readAllBytes(new File(a, archivo).toPath()), Files.readAllBytes(new File(b, archivo).toPath()));
    }

    @Test
    public void unArchivoQueNoSeAbreTerminaConMensaje() throws Exception {
        Generador g = new Generador();
        // This subfolder is never created, so opening output files inside it fails.
        g.output = new File(tmp.getRoot(), "no_existe").getPath();

        PrintStream original = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // The stream is restored in finally so later tests keep the real stdout even if run
        // throws.
        System.setOut(new PrintStream(salida, true));
        try {
            g.run(1);
        } finally {
            System.setOut(original);
        }
        assertTrue(salida.toString().contains("No fue posible crear los archivos de salida."));
    }
}
