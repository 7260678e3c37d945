/*
 * Reads the class-loader resource mmiap.xml as one string and pulls the text of its channel
 * element out with an XML pull parser. LoadChannelID first calls getResFileContent, then walks the
 * parse events until the end of the document. A missing resource, a read error or a parse error
 * all yield null.
 */
package com.qz.pay.mm;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MMUtils {

	//定义xml文件保存的channel信息名称
	private static final String CHANNEL_FILE="mmiap.xml";
	/**
	 * The file is looked up through the class loader of the context's class. Returns null when the
	 * resource is absent or reading fails.
	 */
	@SuppressWarnings("resource")
	public static String getResFileContent(String filename, Context context) {
		StringBuilder sb = new StringBuilder();

		InputStream is = context.getClass().getClassLoader()
				.getResourceAsStream(filename);
		if (is == null) {
			return null;
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			// readLine drops line terminators and nothing is added back, so the lines are
			// concatenated, e.g. "<a>" and "</a>" become "<a></a>".
			while (br.ready())
				sb.append(br.readLine());
			br.close();
		} catch (IOException e) {
			return null;
		}
		return sb.toString();
	}
	public static String LoadChannelID(Context context) { 
		String content=MMUtils.getResFileContent(CHANNEL_FILE, context);
		if (content == null) {
			return null;
		}
		
		String tag=null;
		String text=null;
        try { 
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser(); 
            // getBytes uses the platform default charset, which is UTF-8 on Android and so matches
            // the encoding given to the parser.
            parser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8"); 
 
            int eventText = parser.getEventType(); 
            while (eventText!=XmlPullParser.END_DOCUMENT) { 
                switch (eventText) { 
                case XmlPullParser.START_DOCUMENT: 
                    break; 
                case XmlPullParser.START_TAG: 
                    tag=parser.getName(); 
                    // Each channel element overwrites text, so with several channel tags the last
                    // one wins; null is returned when none exists.
                    if("channel".equals(tag))
                    {
                    	// nextText moves the parser to the matching end tag, so the following
                    	// next() continues after the element.
                    	text=parser.nextText();
                    }
                    break; 
                 
                } 
                eventText = parser.next(); 
            } 
        } catch (XmlPullParserException e) { 
            return null;
        } catch (IOException e) { 
        	return null;
        } 
         
		return text;
    }
}
