package be.melsadex.sur.jAsterix.category48;

import be.melsadex.sur.jAsterix.items.AbstractAsterixItem070Mode3A;

/**
 * Asterix48 ITEM 070.<br>
 *
 * Asterix48Item070: Mode 3/A Code in Octal Representation
 * <pre>
Data Item I048/070 (+FX) - ASTERIX
&lt;table border="1" cellspacing="0" cellpadding="2"&gt;
&lt;tbody&gt;
&lt;tr&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;0&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;1&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;2&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;3&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;4&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;5&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;6&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;&lt;b&gt;7&lt;/b&gt;&lt;/td&gt;
&lt;/tr&gt;
&lt;tr&gt;
&lt;td&gt;&lt;b&gt;0&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;0&lt;/td&gt;
&lt;td align="center"&gt;A&lt;sub&gt;4&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;A&lt;sub&gt;2&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;A&lt;sub&gt;1&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;B&lt;sub&gt;4&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;B&lt;sub&gt;2&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;B&lt;sub&gt;1&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;FX&lt;/td&gt;
&lt;/tr&gt;
&lt;tr&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;td align="center"&gt; &lt;/td&gt;
&lt;/tr&gt;
&lt;tr&gt;
&lt;td&gt;&lt;b&gt;1&lt;/b&gt;&lt;/td&gt;
&lt;td align="center"&gt;0&lt;/td&gt;
&lt;td align="center"&gt;0&lt;/td&gt;
&lt;td align="center"&gt;C&lt;sub&gt;4&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;C&lt;sub&gt;2&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;C&lt;sub&gt;1&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;D&lt;sub&gt;4&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;D&lt;sub&gt;2&lt;/sub&gt;&lt;/td&gt;
&lt;td align="center"&gt;D&lt;sub&gt;1&lt;/sub&gt;&lt;/td&gt;
&lt;/tr&gt;
&lt;/tbody&gt;
&lt;/table&gt;
Legend:
<table border="1" cellspacing="0" cellpadding="2">
<tbody>
<tr>
<td align="center">&nbsp;</td>
<td>Octal representation of reply.</td>
</tr>
<tr>
<td align="center">0</td>
<td align="center">(Always unused - transmitted as zero)</td>
</tr>
<tr>
  <td align="center">FX</td>
  <td align="center">Extension into
last byte when set to one</td>
</tr>
<tr>
<td align="center">A<sub>4</sub> A<sub>2</sub> A<sub>1</sub></td>
  <td align="center">First digit of Mode-3/A reply in octal
representation</td>
</tr>
<tr>
<td align="center">B<sub>4</sub> B<sub>2</sub> B<sub>1</sub></td>
  <td align="center">Second digit of Mode-3/A reply in octal
representation</td>
</tr>
<tr>
<td align="center">C<sub>4</sub> C<sub>2</sub> C<sub>1</sub></td>
  <td align="center">Third digit of Mode-3/A reply in octal
representation</td>
</tr>
<tr>
<td align="center">D<sub>4</sub> D<sub>2</sub> D<sub>1</sub></td>
  <td align="center">Fourth digit of Mode-3/A reply in octal
representation</td>
</tr>
</tbody>
</table>

Not yet supported:
<b>EXTENSION FIELD</b>
END
</pre>
 * 
 * 
 */
public class Asterix48Item070 extends AbstractAsterixItem070Mode3A {
}
