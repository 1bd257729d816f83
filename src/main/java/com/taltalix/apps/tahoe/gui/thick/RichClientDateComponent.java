/*
 * Shows a date field inside a captioned boilerplate panel and converts between the on-screen
 * format and a fixed yyyy-MM-dd HH:mm:ss storage format. The display mask comes from the
 * application context entry $GLOBAL$.M_SHORT_DT_FMT_MASK, with R mapped to y and D to d. getValue
 * and setValue use that mask in opposite directions. prepareComponent lays out the panel from the
 * component's attributes, and it and setDefaultSize scale text field widths by the
 * component.size.percentage system property. verify delegates to the DateVerifier found on the
 * panel's text field.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.BoilerPlateDateComponentPanel;
import com.taltalix.apps.tahoe.gui.thick.components.DateVerifier;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateDateComponentPanel;

import java.awt.Color;
import java.util.Date;

import javax.swing.JTextField;

import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.StringUtils;

public class RichClientDateComponent extends RichClientComponent {
	/**
	 * Half of the width removed by scaling; it shifts the panel left so the narrowed text field
	 * stays centred on its old position.
	 */
	int widthDiff = 0;
	/**
	 * The scaled textFieldWidth, set only by setDefaultSize and only when textFieldWidth is
	 * present.
	 */
	int calculatedWidth = 0;
	BoilerPlateDateComponentPanel boilerPlateDateComponentPanel = null;

	public RichClientDateComponent() {
		super();
		field = new RichClientBoilerPlateDateComponentPanel();
		boilerPlateDateComponentPanel = (RichClientBoilerPlateDateComponentPanel) field;
		field.setParentComponent(this);
	}

	public String getTypeName() {
		return "datefield";
	}

	@Override
	protected void prepareComponent() {
		super.prepareComponent();
		field.setName(getIdentifier());
		if (getAttributeAsString("caption") != null) {
			((RichClientBoilerPlateDateComponentPanel) field)
					.setBoilerLabelCaption(getAttributeAsString("caption"));

		}
		// Only the exact value "true" makes the field mandatory and turns its caption red.
		if (getAttributeAsString("mandatory") != null
				&& "true".equals(getAttributeAsString("mandatory"))) {
			((RichClientBoilerPlateDateComponentPanel) field)
					.setLabelForeGroundColor(Color.RED);
			((RichClientBoilerPlateDateComponentPanel) field)
					.setMandatory(true);
		}
		// setDefaultSize runs before any defaults are filled in, so when an attribute is missing
		// it lays out with whatever is present, and the block below then overrides that layout.
		setDefaultSize();
		if (getAttributeAsString("textFieldLeft") == null
				|| getAttributeAsString("textFieldWidth") == null) {
			// Both defaults are written whenever either attribute is missing, which replaces a
			// value that was given.
			setAttribute("textFieldLeft", "100");
			((RichClientBoilerPlateDateComponentPanel) field)
					.setBoilerTextLeft(getAttributeAsInt("textFieldLeft"));
			setAttribute("textFieldWidth", "200");
			// This local hides the field of the same name. With a percentage of 0.8, the width 200
			// becomes 160, widthDiff becomes 20, and a left of 50 places the panel at x 30. The
			// property must be present and numeric, or parseDouble throws.
			int calculatedWidth = (int) (getAttributeAsInt("textFieldWidth") * Double
					.parseDouble(ResourceUtils
							.getSystemProperty("component.size.percentage")));
			int originalWidth = getAttributeAsInt("textFieldWidth");
			widthDiff = ((int) (originalWidth - calculatedWidth)) / 2;
			((RichClientBoilerPlateDateComponentPanel) field)
					.setBoilerTextSize((int) (getAttributeAsInt("textFieldWidth") *
							Double.parseDouble(ResourceUtils.
						getSystemProperty("component.size.percentage"))),
						30);
			((RichClientBoilerPlateDateComponentPanel) field)
					.setLocation(
							getAttributeAsInt("left", "0") - widthDiff,
							getAttributeAsInt("top", "0"));
		}
	}

	public void setDefaultSize() {

		if (getAttributeAsString("textFieldWidth") != null) {
			calculatedWidth = (int) (getAttributeAsInt("textFieldWidth") * Double
					.parseDouble(ResourceUtils
							.getSystemProperty("component.size.percentage")));
			int originalWidth = getAttributeAsInt("textFieldWidth");
			// With width 300, textFieldWidth 200 and a percentage of 0.8, diff is 40, so the panel
			// becomes 260 wide and textFieldHeight plus 5 high.
			int diff = (int) (originalWidth - calculatedWidth);
			widthDiff = (int) diff / 2;

			if (getAttributeAsString("width") != null
					&& getAttributeAsString("height") != null
					&& getAttributeAsString("textFieldHeight") != null) {

				((RichClientBoilerPlateDateComponentPanel) field)
						.setBoilerPlatePanelSize(Integer
								.parseInt(getAttributeAsString("width"))
								- (int) (diff),
								Integer.parseInt(getAttributeAsString("textFieldHeight")) + 5);
			}
		}
		// This branch runs after the width/height sizing, so explicit bpWidth and bpHeight values
		// win.
		if (getAttributeAsString("bpWidth") != null
				&& getAttributeAsString("bpHeight") != null) {
			((RichClientBoilerPlateDateComponentPanel) field)
					.setBoilerPlatePanelSize(Integer
							.parseInt(getAttributeAsString("bpWidth")),
							Integer.parseInt(getAttributeAsString("bpHeight")));
		}
		// calculatedWidth is current here, because this branch also requires textFieldWidth, which
		// set it above.
		if (getAttributeAsString("textFieldWidth") != null
				&& getAttributeAsString("textFieldHeight") != null) {

			((RichClientBoilerPlateDateComponentPanel) field)
					.setBoilerTextSize(calculatedWidth, Integer
							.parseInt(getAttributeAsString("textFieldHeight")));
		}

		if (getAttributeAsString("textFieldLeft") != null) {

			((RichClientBoilerPlateDateComponentPanel) field)
					.setBoilerTextLeft(Integer
							.parseInt(getAttributeAsString("textFieldLeft")));
			// The left attribute is scaled and then shifted by 15; a left of 100 at 0.8 gives x
			// 65.
			int calculatedLeft = ((int) (getAttributeAsInt("left") * Double
					.parseDouble(ResourceUtils
							.getSystemProperty("component.size.percentage"))));
			((RichClientBoilerPlateDateComponentPanel) field).setLocation(
					calculatedLeft - 15, getAttributeAsInt("top", "0"));
		}
		if (getAttributeAsString("captionWidth") != null
				&& getAttributeAsString("captionHeight") != null) {
			((RichClientBoilerPlateDateComponentPanel) field)
					.setBoilerCaptionSize(Integer
							.parseInt(getAttributeAsString("captionWidth")),
							Integer.parseInt(getAttributeAsString("captionHeight")));
		}
		((RichClientBoilerPlateDateComponentPanel) field).revalidate();
		((RichClientBoilerPlateDateComponentPanel) field).repaint();
	}

	@Override
	public void clear() {
		super.clear();
		((RichClientBoilerPlateDateComponentPanel) field).clear();
	}

	@Override
	public void reset() {
		((RichClientBoilerPlateDateComponentPanel) field).reset();
	}

	@Override
	public String getValue() {
		String dataBaseDateString = null;
		// Empty text returns ""; null text falls through to return null.
		if ("".equals(field.getValue())) {
			return "";
		}
		String value = field.getValue();

		if (value != null && !value.equals("")) {
			String dateFormatMask = (String) applicationContext
					.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK");
			if (dateFormatMask != null) {
				// The global mask uses R and D for year and day, which are rewritten into the y
				// and d letters that the date pattern expects.
				dateFormatMask = dateFormatMask.replace("R", "y").replace("D", "d");
			}

			String convertedValue = StringUtils.ConvertD2KDate(value, dateFormatMask);
			System.out.println("Changed Value for date : " + convertedValue 
					+ " for date [" + value + "] for format["+ dateFormatMask + "]");

			// When the converter answers "junk", the text is retried as an already stored date and
			// reformatted; if that parse throws, "junk" itself is returned.
			if (convertedValue.equals("junk")) {
				try {
					Date fieldDate = StringUtils.parseDate("yyyy-MM-dd HH:mm:ss",
							value);
					convertedValue = StringUtils.formatDate(
							"yyyy-MM-dd HH:mm:ss", fieldDate);
				} catch (RuntimeException rex) {
					rex.printStackTrace();
				}
				return convertedValue;
			}

			Date fieldDate = StringUtils.parseDate(dateFormatMask,
					convertedValue);
			// The normal path parses the converted text with the display mask and re-emits it in
			// the storage format.
			dataBaseDateString = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss",
					fieldDate);
		}

		return dataBaseDateString;
	}

	@Override
	public void setValue(String value) {
		// Null or empty input is ignored, so the field keeps its previous text.
		if (value != null && !value.equals("")) {

			Date databaseDate = StringUtils.parseDate("yyyy-MM-dd HH:mm:ss",
					value);
			String dateFormatMask = (String) applicationContext
					.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK");
			if (dateFormatMask != null) {
                // The replacements run in the opposite order to getValue, but they touch different
                // letters, so the resulting mask is the same.
                dateFormatMask = dateFormatMask.replace("D", "d").replace("R", "y");
			}
			String fieldDate = StringUtils
					.formatDate(dateFormatMask, databaseDate);
			((RichClientBoilerPlateDateComponentPanel) field).setValue(fieldDate);
			// Both the panel and the base component receive the display-formatted text.
			super.setValue(fieldDate);

		}
	}

	@Override
	public void setAttribute(String name, Object value) {
		
		super.setAttribute(name, value);
		// A "value" attribute goes to the panel as is, with no mask conversion, and it must be a
		// String or the cast throws.
		if ("value".equals(name)) {

			((RichClientBoilerPlateDateComponentPanel) field).setValue((String)value);
		}
	}

	@Override
	public boolean verify() {		
		// uses DateVerifier to do the verification with the date displayed
		// in the text field.
		RichClientBoilerPlateDateComponentPanel richClientBoilerPlateDateComponentPanel = 
			(RichClientBoilerPlateDateComponentPanel) field;

		JTextField textField = richClientBoilerPlateDateComponentPanel.getBoilerTextField();

		// The current mod status is passed to the panel before the verifier is read. The cast
		// below then needs a DateVerifier on the text field, or it throws.
		richClientBoilerPlateDateComponentPanel.handleDateVerifier(dataHandler.getModStatus());
		DateVerifier dateVerifier = (DateVerifier) textField.getInputVerifier();
		return dateVerifier
				.verify(textField);
	}

}
