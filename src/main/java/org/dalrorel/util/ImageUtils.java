/*
 * Loads image bytes from the classpath into memory and hands them to the AWT toolkit, returning
 * either a Swing icon or a plain image. getImageIcon looks in the /images/ resource folder through
 * ResourceUtils, while getImage takes a full resource path.
 */
package org.dalrorel.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class ImageUtils {
    public static ImageIcon getImageIcon(String imageName) {
       
        byte[] buffer = new byte[32768];
        ImageIcon out = null;

        // The name is appended to /images/, so "open.png" becomes "/images/open.png", resolved
        // from the classpath root because of the leading slash.
        InputStream in = ResourceUtils.getStream("/images/"+imageName);

        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while (true) {
            try {
                int r = in.read(buffer);
                // Each pass appends a chunk of up to 32768 bytes, and the -1 returned at end of
                // stream ends the loop.
                if (r <= 0) break;
                bout.write(buffer,0,r);
                
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
       
        try {
        	in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The toolkit decodes the bytes itself, so any format it supports, such as GIF, JPEG or
		// PNG, works without naming the type.
		Image img = Toolkit.getDefaultToolkit().createImage(bout.toByteArray());
        out = new ImageIcon(img);
        return out;
    }
    
    
    public static Image getImage(String imagePath) {
        
        byte[] buffer = new byte[32768];
        ImageIcon out = null;
        
        // Unlike getImageIcon, the path is used as given, for example "/images/logo.png", with no
        // folder prefix.
        InputStream in = ImageUtils.class.getResourceAsStream(imagePath);
        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while (true) {
            try {
                int r = in.read(buffer);
                if (r <= 0) break;
                bout.write(buffer,0,r);
                
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
       
		Image img = Toolkit.getDefaultToolkit().createImage(bout.toByteArray());
        out = new ImageIcon(img);
        // Wrapping the image in an ImageIcon makes its constructor wait until the image has
        // finished loading before the Image is returned.
        return out.getImage();
    }
    
}
