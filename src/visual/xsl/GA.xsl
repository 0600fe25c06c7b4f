<?xml version="1.0" encoding="UTF-8"?>
<!-- Vista HTML de un documento: tipo, version y referencia, y cada contenedor como una tabla de sus items -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>

	<xsl:template match="/Documento">
		<html>
			<head><title><xsl:value-of select="@tipo"/>&#160;<xsl:value-of select="@numero-referencia"/></title></head>
			<body style="font-family: Tahoma, sans-serif; font-size: 9pt">
				<h2>Documento <xsl:value-of select="@tipo"/> versi&#243;n <xsl:value-of select="@version"/></h2>
				<h3>N&#176; Referencia: <xsl:value-of select="@numero-referencia"/></h3>
				<table border="1" cellspacing="0" cellpadding="2">
					<xsl:for-each select="@*">
						<tr><th align="left"><xsl:value-of select="name()"/></th><td><xsl:value-of select="."/></td></tr>
					</xsl:for-each>
				</table>
				<xsl:apply-templates select="*"/>
			</body>
		</html>
	</xsl:template>

	<!-- contenedor: una fila por item, con sus atributos y sus contenedores -->
	<xsl:template match="*">
		<h4><xsl:value-of select="name()"/></h4>
		<table border="1" cellspacing="0" cellpadding="2">
			<xsl:for-each select="*">
				<tr>
					<xsl:for-each select="@*">
						<td><b><xsl:value-of select="name()"/>:</b>&#160;<xsl:value-of select="."/></td>
					</xsl:for-each>
					<xsl:if test="*"><td><xsl:apply-templates select="*"/></td></xsl:if>
				</tr>
			</xsl:for-each>
		</table>
	</xsl:template>
</xsl:stylesheet>
