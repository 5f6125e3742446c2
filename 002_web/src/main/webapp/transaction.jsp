<%@ taglib uri="webwork" prefix="ww" %>
<html>
<head><title>Transaction <ww:property value="transactionId"/></title></head>
<body>
<p><a href="index.jsp">Start page</a>
  <a href="Validate.action?transactionId=<ww:property value="transactionId"/>">Validate</a></p>

<h1>Transaction <ww:property value="transactionId"/></h1>
<table border="1">
  <tr><th>Format</th><td><ww:property value="transaction/format"/> <ww:property value="transaction/version"/></td></tr>
  <tr><th>Date</th><td><ww:property value="transaction/date"/></td></tr>
  <tr><th>Place</th><td><ww:property value="transaction/placeDescription"/> <ww:property value="transaction/placeNumber"/> <ww:property value="transaction/placeId"/></td></tr>
  <tr><th>Paper</th><td><ww:property value="transaction/paperIdentification"/></td></tr>
  <tr><th>Responsibility</th><td><ww:property value="transaction/responsibilityArea"/></td></tr>
  <tr><th>User</th><td><ww:property value="transaction/userDescription"/></td></tr>
  <tr><th>Processing</th><td><ww:property value="transaction/processing"/> <ww:property value="transaction/technicalControlMeans"/></td></tr>
  <tr><th>Office</th><td><ww:property value="transaction/processingOffice"/> <ww:property value="transaction/constructionOfficeNumber"/></td></tr>
  <tr><th>Text</th><td><ww:property value="transaction/text"/></td></tr>
</table>

<ww:iterator value="sectionList">
<h2>Section <ww:property value="designator"/> <ww:property value="location"/></h2>
<ww:iterator value="sectionStates" id="state">
<h3>State <ww:property value="id"/> (inspection of <ww:property value="inspection/date"/>)</h3>
<p>Manholes <ww:property value="manholeFrom/designator"/> to <ww:property value="manholeTo/designator"/>,
  material <ww:property value="material"/>, protection <ww:property value="internalProtection"/>,
  profile <ww:property value="profileKind"/> <ww:property value="profileHeight"/>/<ww:property value="profileWidth"/>,
  inspection kind <ww:property value="inspectionKind"/> direction <ww:property value="inspectionDirection"/>
  length <ww:property value="inspectionLength"/>, media <ww:property value="mediaId"/>,
  changed <ww:property value="changed"/>, excluded <ww:property value="excluded"/>
  <a href="ToggleSectionState.action?id=<ww:property value="id"/>&url=Transaction.action%3FtransactionId%3D<ww:property value="transactionId"/>">toggle</a>
  <a href="EditSectionState!default.action?id=<ww:property value="id"/>">edit</a></p>
<ww:action name="'CheckSection'" id="check"><ww:param name="'sectionState'" value="@state"/></ww:action>
<p>Check: <ww:iterator value="@check/validationErrors"><ww:property/>; </ww:iterator></p>
<table border="1">
  <tr><th>Id</th><th>Station</th><th>Code</th><th>Cont.</th><th>No.</th><th>Class</th><th>Width</th><th>Position</th><th>Weight</th><th>Description</th><th>Damage</th><th>Excluded</th><th>Classification</th></tr>
  <ww:iterator value="damages" id="damage">
  <tr>
    <td><ww:property value="id"/></td>
    <td><ww:property value="station"/></td>
    <td><ww:property value="stateDescriptor"/></td>
    <td><ww:property value="damageContinuity"/></td>
    <td><ww:property value="damageNumber"/></td>
    <td><ww:property value="damageClass"/></td>
    <td><ww:property value="damageWidth"/></td>
    <td><ww:property value="positionFrom"/>-<ww:property value="positionTo"/></td>
    <td><ww:property value="auxillaryNumber2"/></td>
    <td><ww:property value="description"/></td>
    <td><ww:property value="damage"/></td>
    <td><ww:property value="excluded"/>
      <a href="ToggleSectionDamage.action?id=<ww:property value="id"/>&url=Transaction.action%3FtransactionId%3D<ww:property value="transactionId"/>">toggle</a>
      <a href="EditSectionDamage!default.action?id=<ww:property value="id"/>">edit</a></td>
    <ww:action name="'ClassifyDamage'" id="classify"><ww:param name="'damage'" value="@damage"/></ww:action>
    <td>
      <ww:iterator value="@classify/errors">error <ww:property/>; </ww:iterator>
      <ww:iterator value="@classify/messages"><ww:property/>; </ww:iterator>
      <ww:if test="@classify/isybauDamageClass">ISYBAU class <ww:property value="@classify/isybauDamageClass"/>;</ww:if>
      <ww:if test="@classify/fuzzySet">levels<ww:iterator value="@classify/fuzzyValues"> <ww:property value="@classify/percent(.)"/></ww:iterator></ww:if>
    </td>
  </tr>
  </ww:iterator>
</table>
</ww:iterator>
</ww:iterator>

<h2>Plausibility errors</h2>
<table border="1">
  <tr><th>Class</th><th>Id</th><th>Property</th><th>Description</th></tr>
  <ww:iterator value="plausibilityErrors">
  <tr><td><ww:property value="className"/></td><td><ww:property value="offendingId"/></td>
    <td><ww:property value="propertyName"/></td><td><ww:property value="description"/></td></tr>
  </ww:iterator>
</table>
</body>
</html>
