/*
 * Generates a synthetic dataset of conferences, researchers, yearly editions, articles and
 * authorships as semicolon-separated CSV files in the working directory. run deletes any previous
 * output, opens five append-mode writers, and then calls dictionary loading and the conference,
 * researcher and edition generators in that order. Each edition triggers its own articles and
 * their authors. One seeded Random feeds every choice, so the same dictionaries and year count
 * reproduce identical files, but adding or reordering any draw shifts every later value.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Random;

public class Generador {

    /**
     * The fixed seed makes runs repeatable; each call on rand consumes the shared sequence, so
     * call order across methods matters.
     */
    Random rand = new Random(9999);

    ArrayList<String> dic_nombres_hombres  = new ArrayList();
    ArrayList<String> dic_nombres_mujeres  = new ArrayList();
    ArrayList<String> dic_apellidos        = new ArrayList();
    ArrayList<String> dic_universidades    = new ArrayList();
    ArrayList<String> dic_paises           = new ArrayList();
    ArrayList<String> dic_conferencias     = new ArrayList();

    ArrayList<String> profesores = new ArrayList();

    String output = ".";

    int anios = 0;
    /**
     * Year index i maps to anio_base + i; with 3 years, editions fall in 2000, 2001 and 2002.
     */
    int anio_base = 2000;
    int nro_investigadores = 0;
    int nro_conferencias = 0;

    /**
     * Kept as a field and never reset per edition, so article ids, and the numbers in titles, run
     * from 1 across the whole dataset.
     */
    int art_id = 1;

    FileWriter fw_investigador;
    FileWriter fw_articulo;
    FileWriter fw_autor;
    FileWriter fw_edicion;
    FileWriter fw_conferencia;

    public static void main(String[] args) {
        // args[0] is the number of years; a missing or non-numeric argument throws here, before
        // any file is opened.
        new Generador().run(Integer.parseInt(args[0]));
    }

    public void run(int _nro_anios) {

        System.out.println("Inicio");

        try {

            //Abre archivo investigador
            File file = new File(output + "/investigador.csv");
            // Deleting first means the append-mode writer below starts from an empty file on each
            // run.
            if (file.exists()) file.delete();
            fw_investigador = new FileWriter(file, true);

            //Abre o archivo articulo
            file = new File(output + "/articulo.csv");
            if (file.exists()) file.delete();
            fw_articulo = new FileWriter(file, true);

            //Abre o archivo autor
            file = new File(output + "/autor.csv");
            if (file.exists()) file.delete();
            fw_autor = new FileWriter(file, true);

            //Abre o archivo edicion
            file = new File(output + "/edicion.csv");
            if (file.exists()) file.delete();
            fw_edicion = new FileWriter(file, true);

            //Abre o archivo conferencia
            file = new File(output + "/conferencia.csv");
            if (file.exists()) file.delete();
            fw_conferencia = new FileWriter(file, true);

            anios = _nro_anios;

            try {

                // The order is required: generators read the dictionaries, and generarEdiciones
                // relies on nro_conferencias and nro_investigadores, which the two previous calls
                // set.
                CrearDiccionarios();
                generarConferencias();
                generarInvestigadores();
                generarEdiciones();

            } finally {

                //Cierra los archivos, también si la generación falla
                fw_investigador.close();
                fw_articulo.close();
                fw_autor.close();
                fw_edicion.close();
                fw_conferencia.close();

            }

        } catch (Exception ex) {
            // IO errors inside the write methods arrive here wrapped in RuntimeException, ending
            // generation after the finally block has closed all writers.
            System.out.println(ex.getMessage());
            System.out.println("No fue posible crear los archivos de salida.");
        }

        System.out.println("Fin");

    }

    public void CrearDiccionarios(){

        System.out.println("Carga de diccionarios");

        CargarDatos(dic_nombres_hombres, "nombres_hombres.txt");
        System.out.println("- Nombres de hombres = "+dic_nombres_hombres.size());

        CargarDatos(dic_nombres_mujeres, "nombres_mujeres.txt");
        System.out.println("- Nombres de mujeres = "+dic_nombres_mujeres.size());

        CargarDatos(dic_apellidos, "apellidos.txt");
        System.out.println("- Apellidos = "+dic_apellidos.size());

        CargarDatos(dic_universidades, "universidades.txt");
        System.out.println("- Universidades = "+dic_universidades.size());

        CargarDatos(dic_paises, "paises.txt");
        System.out.println("- Paises = "+dic_paises.size());

        CargarDatos(dic_conferencias, "conferencias.txt");
        System.out.println("- Conferencias = "+dic_conferencias.size());

    }

    /**
     * Appends every line of ./diccionarios/<archivo>, empty lines included, to list. On a read
     * error it prints the trace and keeps whatever was read. An empty dictionary later makes
     * rand.nextInt(0) throw IllegalArgumentException.
     */
    public void CargarDatos(ArrayList<String> list, String archivo){
        
        File file = null;
        FileReader fr = null;
        BufferedReader br = null;

        try {

            archivo = "./diccionarios/"+archivo;

            file = new File(archivo);
            fr = new FileReader(file);
            br = new BufferedReader(fr);

            //Inicia la lectura
            String linea;
            while((linea = br.readLine()) != null) list.add(linea);

        }catch(Exception e){ e.printStackTrace(); }finally{
            try{
                if(null != fr) fr.close();
            } catch(Exception e2){ e2.printStackTrace(); }
        }

    }

    public void generarConferencias(){

        int conf_id = 1;

        System.out.println("Generación de conferencias");

        // Ids follow dictionary order from 1, so a conference id equals its 1-based line number in
        // conferencias.txt.
        for(String nombre : dic_conferencias) {

            //Escribe el registro
            writeConferencia(conf_id, nombre);
            conf_id++;

        }

        nro_conferencias = dic_conferencias.size();

    }

    public void generarInvestigadores(){

        System.out.println("Generación de investigadores");

        // 100000 researchers per year: with 3 years, ids 1 to 300000. These bound the author ids
        // drawn in generarArticulos.
        nro_investigadores = anios * 100000;
        int inv_id = 1;

        for(int i=0; i<nro_investigadores; i++){

            String nombre;

            //Elige un nombre de hombre o mujer
            if( rand.nextBoolean()) nombre = dic_nombres_hombres.get(rand.nextInt(dic_nombres_hombres.size()));
            else                    nombre = dic_nombres_mujeres.get(rand.nextInt(dic_nombres_mujeres.size()));

            //Elige el apellido paterno
            String apellido_pat = dic_apellidos.get(rand.nextInt(dic_apellidos.size()));

            //Elige el apellido materno
            String apellido_mat = dic_apellidos.get(rand.nextInt(dic_apellidos.size()));

            //Elige una universidad
            String universidad = dic_universidades.get(rand.nextInt(dic_universidades.size()));

            //Aquí habría que validar que el nombre sea único

            //Escribe el registro
            writeInvestigador(inv_id, nombre, apellido_pat, apellido_mat, universidad);

            inv_id++;

        }

    }

    public void generarEdiciones(){

        System.out.println("Generación de ediciones");

        // Zero-padded strings keep dates in yyyy-mm-dd form, e.g. 2001-07-15.
        String[] meses = {"01","02","03","04","05","06","07","08","09","10","11","12"};
        //Asume todos los meses con 28 días porque no siempre hay 31 días en un mes
        String[] dias =  {"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16",
                          "17","18","19","20","21","22","23","24","25","26","27","28"};

        int ed_id = 1;
        
        //Recorre los n años
        for(int i=0; i<anios; i++){

            int anio = anio_base + i;

            //Recorre todas las conferencias
            for(int conf_id=1; conf_id<=nro_conferencias; conf_id++){

                //Elije país
                String pais = dic_paises.get(rand.nextInt(dic_paises.size()));

                //Genera fecha
                String mes = meses[rand.nextInt(12)]; 
                // Picking from 28 days keeps every generated date valid in any month.
                String dia = dias[rand.nextInt(28)];
                String fecha = anio+"-"+mes+"-"+dia;

                //Genera edición
                writeEdicion(ed_id, conf_id, anio, fecha, pais);

                // Articles are written right after their edition, so every article references an
                // edition id already in edicion.csv.
                generarArticulos(ed_id);

                ed_id++;

            }

        }

    }

    public void generarArticulos(int ed_id){

        //Tipos de articulos
        ArrayList<String> tipos = new ArrayList();
        tipos.add("Evaluacion experimental");
        tipos.add("Articulo teorico");
        tipos.add("Revision del estado del arte");
        tipos.add("Comparacion empirica");
        tipos.add("Metodología");
        tipos.add("Algoritmo");

        // Each edition gets 900 to 999 articles. Each article gets 1 to 9 authors, drawn
        // independently from 1..nro_investigadores, so the same researcher can appear twice on one
        // article.
        int nro_articulos = rand.nextInt(100) + 900;

        //Crea todos los articulos
        for(int i=0; i<nro_articulos; i++) {

            //Elije un tipo de artículo de forma aleatoria
            String tipo = tipos.get(rand.nextInt(tipos.size()));

            //Crea el título concatenando el tipo con el art_id
            String titulo = tipo+" "+art_id;

            //Escribe el articulo
            writeArticulo(art_id, titulo, ed_id);

            //Estable la cantidad de autores
            int nro_autores = rand.nextInt(9) + 1;

            //Crea a los autores
            for(int a=0; a<nro_autores; a++) {

                //Elige del 1 al nro total de investigadores
                int inv_id = rand.nextInt(nro_investigadores) + 1;

                //Escribe autor
                writeAutor(art_id, inv_id);

            }

            // Advanced after the article's authors are written, so the writeAutor lines share the
            // id written by writeArticulo.
            art_id++;

        }

    }

    public void writeInvestigador(int id, String nombre, String apellido_pat, String apellido_mat, String universidad){

        // Values are written without quoting and with no header, so a line has five fields only
        // while no value contains a semicolon.
        String linea = id+";"+nombre+";"+apellido_pat+";"+apellido_mat+";"+universidad+"\n";

        try{
            // A failed write stops generation, and run reports it.
            fw_investigador.write(linea);
        }
        catch (Exception ex){ throw new RuntimeException(ex); }

    }

    public void writeArticulo(int id, String titulo, int refed){

        // Example: article 1 of type Algoritmo in edition 1 yields "1;Algoritmo 1;1".
        String linea = id+";"+titulo+";"+refed+"\n";

        try{
            fw_articulo.write(linea);
        }
        catch (Exception ex){ throw new RuntimeException(ex); }

    }

    public void writeAutor(int refart, int refinv){

        // One line per authorship, pairing an article id with a researcher id.
        String linea = refart+";"+refinv+"\n";

        try{
            fw_autor.write(linea);
        }
        catch (Exception ex){ throw new RuntimeException(ex); }

    }

    public void writeEdicion(int id, int refconf, int anio, String fecha, String pais){

        // The year appears both as its own column and as the prefix of fecha, e.g.
        // "53;3;2001;2001-07-15;<pais>".
        String linea = id+";"+refconf+";"+anio+";"+fecha+";"+pais+"\n";

        try{
            fw_edicion.write(linea);
        }
        catch (Exception ex){ throw new RuntimeException(ex); }

    }

    public void writeConferencia(int id, String nombre){

        // Writes id and name, one line per dictionary entry, with ids matching those used by
        // editions as refconf.
        String linea = id+";"+nombre+"\n";

        try{
            fw_conferencia.write(linea);
        }
        catch (Exception ex){ throw new RuntimeException(ex); }

    }

}
