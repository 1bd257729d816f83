<?xml version="1.0" encoding="UTF-8"?>
<!-- A page as PageRenderer stores it (a form of components) as an HTML form. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html"/>

<xsl:template match="/form">
	<html>
	<head><title><xsl:value-of select="@caption"/></title></head>
	<body>
	<h1><xsl:value-of select="@caption"/></h1>
	<form method="post" action="{@action}">
		<xsl:apply-templates select="*"/>
	</form>
	</body>
	</html>
</xsl:template>

<xsl:template match="textfield">
	<label><xsl:value-of select="@caption"/><xsl:text> </xsl:text>
	<input type="text" name="{@id}" value="{@value}">
		<xsl:if test="@onchange"><xsl:attribute name="onchange"><xsl:value-of select="@onchange"/></xsl:attribute></xsl:if>
	</input></label>
	<span id="{@id}.check"/><br/>
</xsl:template>

<xsl:template match="hidden">
	<input type="hidden" name="{@id}" value="{@value}"/>
</xsl:template>

<xsl:template match="combobox">
	<label><xsl:value-of select="@caption"/><xsl:text> </xsl:text>
	<select name="{@id}">
		<xsl:for-each select="option">
			<option value="{@value}">
				<xsl:if test="@value = ../@value or (../@id = 'searchBy' and @value = //hidden[@id = 'searchByType']/@value)">
					<xsl:attribute name="selected">selected</xsl:attribute>
				</xsl:if>
				<xsl:value-of select="@text"/>
			</option>
		</xsl:for-each>
	</select></label><br/>
</xsl:template>

<xsl:template match="label">
	<span><xsl:value-of select="@value"/></span>
</xsl:template>

<xsl:template match="button">
	<input type="submit" name="{@id}" value="{@caption}"/>
</xsl:template>

<xsl:template match="anchor">
	<a href="{@href}"><xsl:value-of select="@value"/></a><br/>
</xsl:template>

</xsl:stylesheet>
