/*
 * Groups helpers used across the app: runtime permission and connectivity checks, storage paths,
 * string and number formatting, file copy, zip and unzip, MD5 hashing and S/N boolean conversion.
 * Most methods are static or stateless and share no state; the instance ones that show toasts pass
 * this class, an Application, as their context. Storage methods build on getDiretorio or the
 * external storage root, with the wage_sms folder holding the database and the log.
 */
package com.syvelia.wagesms.Util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Diversos extends Application {

	/**
	 * Chunk size in bytes for reading the file being zipped.
	 */
	static final int TAMANHO_BUFFER = 4096; // 4kb

	public void requestPermission(String permissionName, Activity atv,
                                  Context ctx) {
		// Runtime permissions exist only from API 23; below that the method does nothing. A
		// request, with code 1, is made only when the permission is denied and no rationale should
		// be shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionCheck = ContextCompat.checkSelfPermission(ctx,
					permissionName);

			if (permissionCheck == PackageManager.PERMISSION_DENIED) {
				String[] permissions = new String[1];
				permissions[0] = permissionName;

				if (!ActivityCompat.shouldShowRequestPermissionRationale(atv,
						permissionName)) {
					ActivityCompat.requestPermissions(atv, permissions, 1);
				}
			}
		}
	}

    public boolean conexao(Context context){
        ConnectivityManager cm = ( ConnectivityManager )context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports itself both available and connected.
        if ( (cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected() ) {
            return true;
        }else{
          return false;
        }
    }

	public boolean verficaSD() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			return true;
		}

		// Any other state, read-only included, returns false.
		return false;
	}

	/**
	 * Returns the app-specific external files folder from API 30, otherwise the root of shared
	 * external storage; callers append wage_sms paths to it.
	 */
	public static String  getDiretorio(Context ctx){
        String diretorio = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For Android 11 and above (scoped storage restrictions)
            File dir = ctx.getApplicationContext().getExternalFilesDir(null);
            diretorio = dir.getAbsolutePath();
		} else {
			// below Android 11, use the original method
            diretorio = Environment.getExternalStorageDirectory().getAbsolutePath();
		}

        return diretorio;
	}

	public void verificaDiretorio(Context ctx) {
		try {
			File DIRETORIO_SD = new File( getDiretorio(ctx), "/wage_sms/");

            // mkdir creates only the last level, so this relies on the base folder already
            // existing.
            if (!DIRETORIO_SD.exists()) {
				Toast.makeText(this, "" + DIRETORIO_SD.mkdir(),
						Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage() + " " + e.getClass().getName(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Cuts at the first dot, then at the first comma, e.g. "12.5" and "12,5" become "12" and
	 * "1,2.3" becomes "1".
	 */
	public String getInteiro(String n) {

		String num = n;

		if (verificaPonto(n)) {
			String vet[] = num.split("[.]");
			num = vet[0];
		}

		if (n.indexOf(",") > -1) {
			String vet[] = num.split("[,]");
			num = vet[0];
		}

		return num;
	}

	// Conta. n num. de letras
	public String contaLetra(String letra, Integer num) {
		String let = letra == null ? "" : letra;

		String letras = "";

		// A blank string, or num at least its length, returns the input unchanged; otherwise the
		// first num characters are copied, e.g. "abcdef" with 3 gives "abc", and a negative num
		// gives an empty string.
		if (let.trim().equals("") || num >= let.length()) {
			letras = let;
		} else {
			for (int i = 0; i <= num - 1; i++) {
				letras += let.charAt(i);
			}
		}

		return letras;
	}

	public String getNumero(String string) {
		String letras = "";
		String numero = "";
		String num = string == null ? "" : string;

		for (int i = 0; i < num.length(); i++) {
			numero = String.valueOf(num.charAt(i));

			// Keeps only ASCII digits, e.g. "(11) 9876-5432" becomes "1198765432"; null gives an
			// empty string.
			if (numero.matches("[0-9]")) {
				letras += numero;
			}
		}

		return letras;
	}

	/**
	 * Folds accented Latin letters to plain ones and deletes quotes, hyphens and colons; an
	 * ampersand is mapped to E by the same class as the accented capital Es.
	 */
	public static String removeCharXml(String s) {

		return s.replaceAll("[ÂÀÁÄÃ]", "A").replaceAll("[âãàáä]", "a")
				.replaceAll("[ÊÈÉË&]", "E").replaceAll("[êèéë]", "e")
				.replaceAll("[ÎÍÌÏ]", "I").replaceAll("[îíìï]", "i")
				.replaceAll("[ÔÕÒÓÖ]", "O").replaceAll("[ôõòóö]", "o")
				.replaceAll("[ÛÙÚÜ]", "U").replaceAll("[ûúùü]", "u")
				.replaceAll("Ç", "C").replaceAll("ç", "c").replaceAll("[ýÿ]", "y")
				.replaceAll("Ý", "Y").replaceAll("ñ", "n").replaceAll("Ñ", "N")
				.replaceAll("'", "").replaceAll("\"", "").replaceAll("-", "")
				.replaceAll(":", "");
	}

	public class FilenameFilterImpl implements FilenameFilter {

		private String filterPattern = null;

		public FilenameFilterImpl(String filterPattern) {

			this.filterPattern = filterPattern;

		}

		@Override
		public boolean accept(File dir, String name) {
			// Matches by suffix only, e.g. a pattern of ".db" accepts "dados.db".
			if (name.endsWith(this.filterPattern))
				return true;
			else
				return false;
		}
	}

	/**
	 * Copies in 1 KB chunks; try-with-resources closes both streams even when a read or write
	 * fails, and the IOException reaches the caller.
	 */
	public void copyFile(File sourceFile, File destFile) throws IOException {
		try (InputStream in = new FileInputStream(sourceFile);
				OutputStream out = new FileOutputStream(destFile)) {

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}

	public void log(String ex) {

		// Appends to log.txt under the root of external storage, not under getDiretorio, encoding
		// with the platform default charset.
		File arquivo = new File(Environment.getExternalStorageDirectory(),
				"/wage_sms/log.txt");
		FileOutputStream saida = null;

		try {

			saida = new FileOutputStream(arquivo, true);

			String msg = ex + "\n";
			saida.write(msg.getBytes());

			saida.flush();
			saida.close();

		} catch (Exception e) {
			Toast.makeText(this, e.getMessage() + " " + e.getClass().getName(),
					Toast.LENGTH_SHORT).show();
		}

	}

	public static String mascaraMoney(String valor) {

		NumberFormat fmt = NumberFormat.getCurrencyInstance();

		String vl = valor;

		// Separators are only stripped when a currency sign is present too. The last one is read as
		// the decimal separator and the others are dropped, so "R$1.234,56" and "$1,234.56" match.
		Boolean retirar_mascara = ((vl.indexOf("R$") > -1 || vl.indexOf("$") > -1) && (vl
				.indexOf(".") > -1 || vl.indexOf(",") > -1));

		if (retirar_mascara == true) {
			vl = vl.replaceAll("[R$]", "");
			// Worked case: "R$1.234,56" loses R and $ to become "1.234,56"; the last separator is
			// the comma at index 5, so "1.234" becomes "1234" and the result is "1234.56". The
			// class [R$] removes every R and $ character anywhere in the string.
			int decimal = Math.max(vl.lastIndexOf(","), vl.lastIndexOf("."));
			vl = vl.substring(0, decimal).replaceAll("[,.]", "") + "." + vl.substring(decimal + 1);
		}

		try {
			double value = Double.parseDouble(vl);
			// Formatted with the default locale's currency; any unparseable input returns the
			// literal "0.00".
			return fmt.format(value);
		} catch (Exception e) {
			return "0.00";
		}

	}
	
	public static String convertFloatToStringDecimal(float f){
		
		// numNum sets how many digits are copied after the dot; the pattern widens beyond two
		// decimals only when it exceeds two.
		Integer numNum = 0;
		String formato = "0.00";
		
		if(numNum > 2){
			formato = "0.";
			for(int i = 1; i <= numNum; i++){
				formato += "0";
			}
		}
		
		DecimalFormat decimal = new DecimalFormat(formato);
		
		String str = decimal.format(f);
		
		// DecimalFormat follows the default locale, so a comma separator is turned into a dot
		// before splitting.
		str = trocaVirgulaPonto(str);
		
		String[] vet = str.split("[.]");
		
		str = vet[0] + ".";
		
		for(int i = 0; i < numNum; i++){
			str += vet[1].charAt(i);
		}
		
		return str;
	}
	
	public static String convertFloatToStringPadrao(float f){
		
		String str = "";
		int con = 0;
		
		con = verificaCasasDecimais(String.valueOf(f));
		
		// Pads to two decimals and then truncates, never rounds: 1.5f gives "1.5" plus one zero,
		// so "1.50", and 3.14159f gives "3.14".
		if(con < 2){
			str = String.valueOf(f);
			
			for(int i = 0; i < 2 - con; i++){
				str += "0";
			}
		}else{
			str = String.valueOf(f);
		}
		
		String[] vet = str.split("[.]");
		
		str = vet[0] + "." + vet[1].charAt(0) + vet[1].charAt(1);
		
		return str;
		
	}
	//Verificar o num. de Casas Decimais de Float
	public static Integer verificaCasasDecimais(String str){
		Integer con = 0;
		
		for(int i = 0; i < str.length(); i++){
			
			if(String.valueOf(str.charAt(i)).trim().equals(".")){
				// Counts the characters after the last dot, e.g. "1.25" gives 2; with no dot the
				// count stays 0.
				con = str.length() - 1 - i;
			}
		}
		
		return con;
	}
	
	public static String trocaVirgulaPonto(String str){
		String retorno = "";
		
		for(int i = 0; i < str.length(); i++){
			
			String s = String.valueOf(str.charAt(i));
			
			if(s.trim().equals(",")){
				retorno += ".";
			}else{
			  retorno += s;
			}
		}
		
		return retorno;
	}
	
	public static boolean verificaPonto(String str){
		String s;
		
		for(int i = 0; i < str.length(); i++){
			s = String.valueOf(str.charAt(i));
			
			if(s.trim().equals(".")){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Writes a single entry, named after the source file without its folder, into a new archive;
	 * closing the ZipOutputStream through try-with-resources finishes it. Any IOException returns
	 * false.
	 */
	public static boolean zip(String zipFile, String arquivo) {

		boolean deuCerto = true;

		byte data[] = new byte[TAMANHO_BUFFER];
		File file = new File(arquivo);

		try (FileOutputStream dest = new FileOutputStream(new File(zipFile));
				ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
						dest));
				FileInputStream fi = new FileInputStream(file);
				BufferedInputStream origin = new BufferedInputStream(fi, TAMANHO_BUFFER)) {

			ZipEntry entry = new ZipEntry(file.getName());

			out.putNextEntry(entry);

			int count;

			while ((count = origin.read(data, 0, TAMANHO_BUFFER)) != -1) {
				out.write(data, 0, count);
			}

		} catch (IOException ex) {
			deuCerto = false;
		}

		return deuCerto;
	}

	public boolean unzip(String archive, String extractPath) {

		boolean deuCerto = true;

		// Both names are resolved under wage_pedidos at the external storage root, and mkdir
		// creates only the final folder.
		String archive2 = Environment.getExternalStorageDirectory()
				+ "/wage_pedidos/" + archive;
		String extractPath2 = Environment.getExternalStorageDirectory()
				+ "/wage_pedidos/" + extractPath + "/";

		File diretorio = new File(extractPath2);

		if (!diretorio.exists()) {
			diretorio.mkdir();
		}

		try (FileInputStream fis = new FileInputStream(archive2);
				ZipInputStream zis = new ZipInputStream(fis)) {
			ZipEntry ze;

			// The trailing separator keeps a sibling such as out2 from passing the prefix test for
			// out.
			String baseCanonica = diretorio.getCanonicalPath() + File.separator;

			while ((ze = zis.getNextEntry()) != null) {
				File destino = new File(extractPath2 + ze.getName());
				// An entry whose canonical path resolves outside the extraction folder, for
				// example through .. segments, aborts the whole extraction and the method returns
				// false.
				if (!destino.getCanonicalPath().startsWith(baseCanonica)) {
					throw new IOException("Entrada fora do diretorio de extracao: "
							+ ze.getName());
				}
				if (ze.isDirectory()) {
					destino.mkdirs();
					continue;
				}
				destino.getParentFile().mkdirs();
				try (FileOutputStream fout = new FileOutputStream(destino)) {
					int c;
					// Copies the current entry one byte at a time until read returns -1 at its
					// end.
					while ((c = zis.read()) != -1) {
						fout.write(c);
					}
				}

				zis.closeEntry();
			}

		} catch (Exception e) {
			deuCerto = false;
			System.out.println(e);
		}

		return deuCerto;

	}

    public String getMd5(String message) {
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Signum 1 keeps the number positive, but toString(16) drops leading zeros, so a digest
        // starting with a zero byte yields fewer than 32 lowercase hex characters.
        BigInteger number = new BigInteger(1, md.digest(message.getBytes()));
        String md5 = number.toString(16);

        return md5;
    }

	public static String getMd5OfFile(final String filePath) {

		InputStream is;
		String output = "";

		try {
			is = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int read = 0;

			while (read != -1) {
				read = is.read(buffer);
				if (read > 0)
					digest.update(buffer, 0, read);
			}

			is.close();

			byte[] md5sum = digest.digest();

			// two hex digits per byte, keeping leading zeros
			for (int i=0; i<md5sum.length; i++) {
				// Adding 0x100 forces three hex digits and substring(1) drops the first, e.g. 0x0A
				// becomes "10a" and then "0a".
				output +=
						Integer.toString( ( md5sum[i] & 0xff ) + 0x100, 16).substring( 1 );
			}

		} catch (Throwable t) {
			// Any failure is printed and the hex built so far, possibly empty, is returned.
			t.printStackTrace();
		}

		return output.toUpperCase();

	}

	public static boolean stringToBoolean(String str){
		// Only "S", after trimming, is true; "s" and everything else are false. booleanToString
		// gives the matching S or N.
		if(str.trim().equals("S")){
			return true;
		}else{
			return false;
		}
	}
	
	public static String booleanToString(boolean b){
		if(b == true){
			return "S";
		}else{
			return "N";
		}
	}
}
