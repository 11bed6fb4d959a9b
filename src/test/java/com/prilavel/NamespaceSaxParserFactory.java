package com.prilavel;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Android's SAXParserFactory gives a namespace-processing reader, whose
 * startElement gets the element's local name; the JDK's default does not.
 * Named by -Djavax.xml.parsers.SAXParserFactory, this restores Android's behaviour.
 */
public class NamespaceSaxParserFactory extends SAXParserFactory {

	/**
	 * newDefaultInstance ignores the system property. newInstance would read that property, which
	 * names this class, and so would build this factory again without end.
	 */
	private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

	public NamespaceSaxParserFactory() {
		// Namespace processing is switched on once for the wrapped factory. Every parser it makes
		// reports local names.
		factory.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value) throws ParserConfigurationException,
			SAXNotRecognizedException, SAXNotSupportedException {
		factory.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name) throws ParserConfigurationException,
			SAXNotRecognizedException, SAXNotSupportedException {
		return factory.getFeature(name);
	}
}
