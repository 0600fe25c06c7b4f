<?xml version="1.0" encoding="UTF-8"?>
<!-- Vista HTML del documento: la misma de GA.xsl -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="GA.xsl"/>
</xsl:stylesheet>
