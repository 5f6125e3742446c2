<%@ taglib uri="webwork" prefix="ww" %>
<html>
<head><title>Edit section state <ww:property value="id"/></title></head>
<body>
<h1>Section state <ww:property value="id"/> of section <ww:property value="state/section/designator"/></h1>
<form action="EditSectionState.action" method="post">
  <input type="hidden" name="command" value="save">
  <input type="hidden" name="id" value="<ww:property value="id"/>">
  <input type="hidden" name="transactionId" value="<ww:property value="state/section/transaction/id"/>">
  <table>
    <tr><td>Material</td><td><input name="state/material" value="<ww:property value="state/material"/>"></td><td><ww:property value="errors['state/material']"/></td></tr>
    <tr><td>Internal protection</td><td><input name="state/internalProtection" value="<ww:property value="state/internalProtection"/>"></td><td><ww:property value="errors['state/internalProtection']"/></td></tr>
    <tr><td>Profile kind</td><td><input name="state/profileKind" value="<ww:property value="state/profileKind"/>"></td><td><ww:property value="errors['state/profileKind']"/></td></tr>
    <tr><td>Profile height</td><td><input name="state/profileHeight" value="<ww:property value="state/profileHeight"/>"></td><td><ww:property value="errors['state/profileHeight']"/></td></tr>
    <tr><td>Profile width</td><td><input name="state/profileWidth" value="<ww:property value="state/profileWidth"/>"></td><td><ww:property value="errors['state/profileWidth']"/></td></tr>
    <tr><td>Inspection kind</td><td><input name="state/inspectionKind" value="<ww:property value="state/inspectionKind"/>"></td><td><ww:property value="errors['state/inspectionKind']"/></td></tr>
    <tr><td>Inspection direction</td><td><input name="state/inspectionDirection" value="<ww:property value="state/inspectionDirection"/>"></td><td><ww:property value="errors['state/inspectionDirection']"/></td></tr>
    <tr><td>Inspection length</td><td><input name="state/inspectionLength" value="<ww:property value="state/inspectionLength"/>"></td><td><ww:property value="errors['state/inspectionLength']"/></td></tr>
    <tr><td>Media id</td><td><input name="state/mediaId" value="<ww:property value="state/mediaId"/>"></td><td><ww:property value="errors['state/mediaId']"/></td></tr>
  </table>
  <input type="submit" value="Save">
</form>
</body>
</html>
