// Reemplazo (stand-in) de la biblioteca comercial A7Soft ExamXML: solo lo que usa visual.util.JExamXML.
// Las diferencias las busca XMLUnit (org.xmlunit:xmlunit-core).
package com.a7soft.examxml;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlunit.builder.DiffBuilder;
import org.xmlunit.diff.Comparison;
import org.xmlunit.diff.ComparisonType;
import org.xmlunit.diff.DefaultNodeMatcher;
import org.xmlunit.diff.Diff;
import org.xmlunit.diff.Difference;
import org.xmlunit.diff.DifferenceEvaluators;
import org.xmlunit.diff.ElementSelectors;

public class ExamXML {

	// El reemplazo no lleva log.
	public static void setLogFile(String archivo) {
	}

	// 0: iguales, 1: distintos, 2: no se pudieron leer.
	public static int compareXMLEntities(String xml1, String xml2) {
		try {
			return diferencias(xml1, xml2).hasDifferences() ? 1 : 0;
		} catch (RuntimeException e) {
			return 2;
		}
	}

	// Cada diferencia, precedida de la linea de marca de ExamXML.
	public static String compareXMLString(String xml1, String xml2) {
		StringBuilder sb = new StringBuilder();
		for (Difference d : diferencias(xml1, xml2).getDifferences()) {
			Comparison c = d.getComparison();
			Comparison.Detail original = c.getControlDetails(), nuevo = c.getTestDetails();
			if (c.getType() == ComparisonType.CHILD_LOOKUP && original.getTarget() == null) {
				sb.append("<!-- Added Element(s) -->\n").append(texto(nuevo.getTarget())).append('\n');
			} else if (c.getType() == ComparisonType.CHILD_LOOKUP) {
				sb.append("<!-- Deleted Element(s) -->\n").append(texto(original.getTarget())).append('\n');
			} else {
				sb.append("<!-- Changed Element:old -->\n").append(original.getXPath()).append(" = ")
						.append(original.getValue()).append('\n');
				sb.append("<!-- Changed Element:new -->\n").append(nuevo.getXPath()).append(" = ")
						.append(nuevo.getValue()).append('\n');
			}
		}
		return sb.toString();
	}

	// Los elementos hermanos se emparejan por nombre y atributos iguales, o por nombre
	// y la mayoria de los atributos iguales; los que quedan sin pareja son agregados o faltantes.
	private static Diff diferencias(String xml1, String xml2) {
		return DiffBuilder.compare(xml1).withTest(xml2).ignoreWhitespace().ignoreComments()
				.checkForSimilar().withNodeMatcher(new DefaultNodeMatcher(ElementSelectors.byNameAndAllAttributes,
						(a, b) -> a.getNodeName().equals(b.getNodeName()) && parecidos(a, b)))
				.withDifferenceEvaluator(DifferenceEvaluators.chain(DifferenceEvaluators.Default, DifferenceEvaluators
						.downgradeDifferencesToEqual(ComparisonType.CHILD_NODELIST_LENGTH, ComparisonType.ELEMENT_NUM_ATTRIBUTES)))
				.build();
	}

	private static boolean parecidos(Element a, Element b) {
		int iguales = 0, total = a.getAttributes().getLength() + b.getAttributes().getLength();
		for (int i = 0; i < a.getAttributes().getLength(); i++) {
			Node at = a.getAttributes().item(i);
			if (at.getNodeValue().equals(b.getAttribute(at.getNodeName())) && b.hasAttribute(at.getNodeName())) {
				iguales++;
			}
		}
		return iguales * 4 > total || total == 0;
	}

	private static String texto(Node nodo) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter sw = new StringWriter();
			t.transform(new DOMSource(nodo), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			return nodo.getNodeName();
		}
	}
}
