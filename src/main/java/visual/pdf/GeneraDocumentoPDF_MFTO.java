/*
 * Builds manifest PDFs and writes them to contenedor/pdf under the working directory. The first
 * generaPDF turns a Vector of Hashtables into DocumentoSecundarioDTO objects and sorts them into
 * six lists by their bl_tipobl tag. It then chains each (M) document with the documents that point
 * at it, level by level. Documents that joined no chain go at the end, and the ordered list goes
 * to CreaDocPDF_MFTO. The other two methods pass their collection straight through unsorted. All
 * three write the bytes to the same MFTO_<numRef>.pdf path, and they only print any error.
 */
package visual.pdf;

import generador.CreaDocPDF_MFTO;
import generador.dto.DocumentoSecundarioDTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Composite;

/**
 * Clase usada para generar comprobantes PDF desde los TabItems.
 */
public class GeneraDocumentoPDF_MFTO {

	/**
	 * Genera el PDF del MFTO ordenando los BL por nivel de referencia.
	 * @param numeroAceptacion
	 */
	public void generaPDF(Composite div, String numRef,String xml, Vector v, String numeroAceptacion ) {
		String idDoc = "";
		
		// listaOrdenada is the only list handed to the PDF builder. Each of the other six holds
		// the documents of a single bl_tipobl tag.
		List<DocumentoSecundarioDTO> listaOrdenada = new LinkedList<DocumentoSecundarioDTO>();
		List<DocumentoSecundarioDTO> listaM = new LinkedList<DocumentoSecundarioDTO>();
		List<DocumentoSecundarioDTO> listaH = new LinkedList<DocumentoSecundarioDTO>();
		List<DocumentoSecundarioDTO> listaN = new LinkedList<DocumentoSecundarioDTO>();
		List<DocumentoSecundarioDTO> listaBN = new LinkedList<DocumentoSecundarioDTO>();
		List<DocumentoSecundarioDTO> listaTN = new LinkedList<DocumentoSecundarioDTO>();
		List<DocumentoSecundarioDTO> listaTTN = new LinkedList<DocumentoSecundarioDTO>();
		String tipoNiv1 = "", tipoNiv2 = "", tipoNiv3 = "", tipoNiv4 = "", tipoNiv5 = "", tipoNiv6= "";
		String numNiv1 = "", numNiv2 = "", numNiv3 = "", numNiv4 = "", numNiv5 = "", numNiv6= "";
		listaOrdenada.clear();
		listaM.clear();
		listaH.clear();
		listaN.clear();
		listaBN.clear();
		listaTN.clear();
		listaTTN.clear();
		// With an empty vector nothing is ordered, and the PDF is still built with an empty list
		// of BL documents.
		if(v.size() >0){
			String sTipoBL = "";
			Enumeration<Hashtable> e = v.elements();
			DocumentoSecundarioDTO essec = null;
			Hashtable it = null;

			while(e.hasMoreElements()){

				// Each element gets its own DTO. Type "BL" and version "1.0" are fixed for all of
				// them.
				essec = new DocumentoSecundarioDTO();
				essec.setTipoDocumento("BL");
				essec.setVersionDocumento("1.0");

				it = e.nextElement();			    
				// Each element is read as a Hashtable with String keys. A missing key yields null,
				// which is stored in the DTO as is.
				idDoc = (String)it.get("ID");
				String BL_Referenciado = (String)it.get("BL_Referenciado");
				String numero_externo = (String)it.get("numeroExterno");
				sTipoBL = (String)it.get("bl_tipobl");
				String sXML = (String)it.get("XML");
				String sTipoCONS = "";
				if (it.get("tipoCONS")!= null)
					sTipoCONS = (String)it.get("tipoCONS");
				String sfechacreacion_bl = (String)it.get("fechacreacion_bl");
				String sfcAceptacion = "";
				// fechacreacion_bl wins over fcAceptacion when present. The chosen value is stored
				// as both the creation date and the acceptance date.
				if (sfechacreacion_bl != null )
					sfcAceptacion = sfechacreacion_bl;
				else 
					sfcAceptacion = (String)it.get("fcAceptacion");

				essec.setDocumentoSecundario(sXML);
				essec.setIdDocumento(idDoc);
				essec.setTipoCONS(sTipoCONS);
				essec.setFechaCreacion(sfcAceptacion);
				essec.setTipobl(sTipoBL);
				essec.setFechaAceptacion(sfcAceptacion);
				essec.setBL_Referenciado(BL_Referenciado);
				essec.setNumeroExterno(numero_externo);

				// Only the six exact tags are placed in a list, so a document with any other tag
				// never reaches the PDF. A null tag throws here, outside the try block, so the
				// exception leaves the method.
				if (sTipoBL.equals("(M)") == true){listaM.add(essec);}
				if (sTipoBL.equals("(H)") == true){listaH.add(essec);}
				if (sTipoBL.equals("(N)") == true){listaN.add(essec);}
				if (sTipoBL.equals("(BN)") == true){listaBN.add(essec);}
				if (sTipoBL.equals("(TN)") == true){listaTN.add(essec);}
				if (sTipoBL.equals("(TTN)") == true){listaTTN.add(essec);}
				
			
				 String stipoBL  ="";

			} //fin de while(e.hasMoreElements()

					// Cada BL se agrega seguido de los BL que lo referencian, nivel por nivel
					for ( int i=0; i<listaM.size(); i++){
						// The placement is depth first. Take M with numeroExterno "A", H with
						// BL_Referenciado "A" and numeroExterno "B", and N with BL_Referenciado
						// "B". The result is M, H, N, and any further H of "A" follows after that
						// branch.
						listaOrdenada.add(listaM.get(i));
						DocumentoSecundarioDTO feOM = new DocumentoSecundarioDTO();
						feOM = listaM.get(i);
						String numero_externoNivel1 =  feOM.getNumeroExterno(); 
							for ( int j=0; j<listaH.size(); j++){
									DocumentoSecundarioDTO feOH = new DocumentoSecundarioDTO();
									feOH = listaH.get(j);
									// A child matches when its BL_Referenciado equals the parent's
									// numeroExterno. A null BL_Referenciado throws
									// NullPointerException, which is not caught.
									if (feOH.getBL_Referenciado().equals(numero_externoNivel1)){
										listaOrdenada.add(listaH.get(j));
										String numero_externoNivel2 =  feOH.getNumeroExterno(); 
										for ( int k=0; k<listaN.size(); k++){
											DocumentoSecundarioDTO feOH2 = new DocumentoSecundarioDTO();
											feOH2 = listaN.get(k);
											if (feOH2.getBL_Referenciado().equals(numero_externoNivel2))
											{
												listaOrdenada.add(listaN.get(k));
												String numero_externoNivel3 =  feOH2.getNumeroExterno(); 
												for ( int l=0; l<listaBN.size(); l++){
													DocumentoSecundarioDTO feOH3 = new DocumentoSecundarioDTO();
													feOH3 = listaBN.get(l);
													if (feOH3.getBL_Referenciado().equals(numero_externoNivel3)==true){
														listaOrdenada.add(listaBN.get(l));
														String numero_externoNivel4 =  feOH3.getNumeroExterno(); 
														for ( int m=0; m<listaTN.size(); m++){
															DocumentoSecundarioDTO feOH4 = new DocumentoSecundarioDTO();
															feOH4 = listaTN.get(m);
															if (feOH4.getBL_Referenciado().equals(numero_externoNivel4)==true){
																listaOrdenada.add(listaTN.get(m));
																String numero_externoNivel5 =  feOH4.getNumeroExterno(); 
																for ( int n=0; n<listaTTN.size(); n++){
																	DocumentoSecundarioDTO feOH5 = new DocumentoSecundarioDTO();
																	feOH5 = listaTTN.get(n);
																	if (feOH5.getBL_Referenciado().equals(numero_externoNivel5)==true){
																		listaOrdenada.add(listaTTN.get(n));
																		String numero_externoNivel6 =  feOH5.getNumeroExterno(); 
																	}//fin if feOH5
																}//fin  for ( int n=0; 
															}// fin if feOH4
														}//fin for ( int m=0;
													}//fin if (feOH3.getBL_Referenciado().equals(numero_externoNivel3)==true)
												}//fin  for ( int l=0; 
											} //fin if (feOH2.getBL_Referenciado().equals(numero_externoNivel2))
										}//fin  for ( int k=0; 
									}// fin if (feOH.getBL_Referenciado().equals(numero_externoNivel1))
								}//fin for ( int j=0; j<listaH.size(); j++)

					} //fin for ( int i=0; i<listaM.size(); i++)

				int nSizeTotal = 0;
				// The total covers all six lists and is compared with the number placed so far.
				nSizeTotal = listaM.size() + listaH.size() +listaN.size()+listaBN.size()+listaTN.size()+listaTTN.size();
			
				 // Los BL sin referencia encontrada se agregan al final
				 if (listaOrdenada.size() < nSizeTotal)
				 {
					 // This runs only when some document is still unplaced. listaM is left out
					 // because the outer loop above added every (M). The fixed call order keeps
					 // unplaced documents grouped H, N, BN, TN, TTN. For example, an N that points
					 // at no H lands after all the chained documents.
					 listaOrdenada = (List<DocumentoSecundarioDTO>) agregarFaltantes(listaOrdenada, listaH);
					 listaOrdenada = (List<DocumentoSecundarioDTO>) agregarFaltantes(listaOrdenada, listaN);
					 listaOrdenada = (List<DocumentoSecundarioDTO>) agregarFaltantes(listaOrdenada, listaBN);
					 listaOrdenada = (List<DocumentoSecundarioDTO>) agregarFaltantes(listaOrdenada, listaTN);
					 listaOrdenada = (List<DocumentoSecundarioDTO>) agregarFaltantes(listaOrdenada, listaTTN);
					 
				 }								
		}// fin if(v.size() >0) 

		try {	
			CreaDocPDF_MFTO objMFTO = new CreaDocPDF_MFTO();
			
			ByteArrayOutputStream ba = null;
			ba = objMFTO.creaDocumentoPDF("MFTO","1.0",xml,listaOrdenada,numeroAceptacion);
			// The path is resolved against the process working directory. mkdirs creates the
			// missing parents.
			File dir = new File(new File(".").getCanonicalPath() + "/contenedor/pdf");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Any earlier file for the same numRef is replaced.
			FileOutputStream out = new FileOutputStream(new File(".").getCanonicalPath()+"/contenedor/pdf/MFTO_"+numRef+".pdf");

			out.write(ba.toByteArray());
			out.close();

		} catch (FileNotFoundException e11) {
			// Errors are only printed, so the caller cannot tell whether the file was written.
			e11.printStackTrace();
		} catch (IOException e12) {
			e12.printStackTrace();
		}
		catch (Exception e12) {
			e12.printStackTrace();
		} 
	}// fin public void generaPDF

	// metodo que agrega a la lista 1 los elementos de la lista 2 que no se encuentran en ella
	public List agregarFaltantes(List l1, List l2){
		
	    
	    // l1 is changed in place and also returned. contains relies on the elements' equals. An
	    // element repeated in l2 is added once, because after the first add contains finds it.
	    for (int i = 0; i < l2.size(); i++) {
	        if (! l1.contains(l2.get(i))){
	        	l1.add(l2.get(i));
	        }
	    }
	    
	    return l1;
	
	}

	

	/**
	 * Genera el Documento PDF para una Refencia determinada.
	 */
	public void generaPDF(Composite div, String numRef,String xml, Collection v, String numeroAceptacion, String dcto ) {
		// The collection reaches the PDF builder unchanged, with no type grouping or reference
		// ordering.
		CreaDocPDF_MFTO objMFTO = new CreaDocPDF_MFTO();

		String idDoc = "";
		try {			
			ByteArrayOutputStream ba = objMFTO.creaDocumentoPDF("MFTO","1.0",xml,v,numeroAceptacion);
			File dir = new File(new File(".").getCanonicalPath() + "/contenedor/pdf");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// This is the same output path as the other methods, so the last call for a given
			// numRef wins.
			FileOutputStream out = new FileOutputStream(new File(".").getCanonicalPath()+"/contenedor/pdf/MFTO_"+numRef+".pdf");
			out.write(ba.toByteArray());
			out.close();

		} //fin try referencia, v
		catch (FileNotFoundException e11) {
			e11.printStackTrace();
		}catch (IOException e12) {
			e12.printStackTrace();
		} catch (Exception e12) {
			e12.printStackTrace();
		}

	}
	

	public void generaPDF_MFTOA(Composite div, String numRef,String xml, Collection v, String numeroAceptacion, String dcto ) {
		CreaDocPDF_MFTO objMFTO = new CreaDocPDF_MFTO();

		String idDoc = "";
		try {			
			// The body matches the generaPDF overload above. The file name also uses the MFTO_
			// prefix, so the two overwrite each other's output for the same numRef.
			ByteArrayOutputStream ba = objMFTO.creaDocumentoPDF("MFTO","1.0",xml,v,numeroAceptacion);
			File dir = new File(new File(".").getCanonicalPath() + "/contenedor/pdf");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(new File(".").getCanonicalPath()+"/contenedor/pdf/MFTO_"+numRef+".pdf");
			out.write(ba.toByteArray());
			out.close();

		} //fin try referencia, v
		catch (FileNotFoundException e11) {
			e11.printStackTrace();
		}catch (IOException e12) {
			e12.printStackTrace();
		} catch (Exception e12) {
			e12.printStackTrace();
		}

	}

} //fin
