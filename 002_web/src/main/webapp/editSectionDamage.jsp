<%@ taglib uri="webwork" prefix="ww" %>
<html>
<head><title>Edit damage <ww:property value="id"/></title></head>
<body>
<h1>Damage <ww:property value="id"/> of section <ww:property value="damage/sectionState/section/designator"/></h1>
<form action="EditSectionDamage.action" method="post">
  <input type="hidden" name="command" value="save">
  <input type="hidden" name="id" value="<ww:property value="id"/>">
  <input type="hidden" name="transactionId" value="<ww:property value="damage/sectionState/section/transaction/id"/>">
  <table>
    <tr><td>Station</td><td><input name="damage/station" value="<ww:property value="damage/station"/>"></td><td><ww:property value="errors['damage/station']"/></td></tr>
    <tr><td>State code</td><td><input name="damage/stateDescriptor" value="<ww:property value="damage/stateDescriptor"/>"></td><td><ww:property value="errors['damage/stateDescriptor']"/></td></tr>
    <tr><td>Continuity</td><td><input name="damage/damageContinuity" value="<ww:property value="damage/damageContinuity"/>"></td><td><ww:property value="errors['damage/damageContinuity']"/></td></tr>
    <tr><td>Damage number</td><td><input name="damage/damageNumber" value="<ww:property value="damage/damageNumber"/>"></td><td><ww:property value="errors['damage/damageNumber']"/></td></tr>
    <tr><td>Damage class</td><td><input name="damage/damageClass" value="<ww:property value="damage/damageClass"/>"></td><td><ww:property value="errors['damage/damageClass']"/></td></tr>
    <tr><td>Damage width</td><td><input name="damage/damageWidth" value="<ww:property value="damage/damageWidth"/>"></td><td><ww:property value="errors['damage/damageWidth']"/></td></tr>
    <tr><td>Position from</td><td><input name="damage/positionFrom" value="<ww:property value="damage/positionFrom"/>"></td><td><ww:property value="errors['damage/positionFrom']"/></td></tr>
    <tr><td>Position to</td><td><input name="damage/positionTo" value="<ww:property value="damage/positionTo"/>"></td><td><ww:property value="errors['damage/positionTo']"/></td></tr>
    <tr><td>Auxiliary number 1</td><td><input name="damage/auxillaryNumber1" value="<ww:property value="damage/auxillaryNumber1"/>"></td><td><ww:property value="errors['damage/auxillaryNumber1']"/></td></tr>
    <tr><td>Weight (auxiliary number 2)</td><td><input name="damage/auxillaryNumber2" value="<ww:property value="damage/auxillaryNumber2"/>"></td><td><ww:property value="errors['damage/auxillaryNumber2']"/></td></tr>
    <tr><td>Media id</td><td><input name="damage/mediaId" value="<ww:property value="damage/mediaId"/>"></td><td><ww:property value="errors['damage/mediaId']"/></td></tr>
    <tr><td>Media file</td><td><input name="damage/mediaFile" value="<ww:property value="damage/mediaFile"/>"></td><td><ww:property value="errors['damage/mediaFile']"/></td></tr>
    <tr><td>Description</td><td><input name="damage/description" value="<ww:property value="damage/description"/>"></td><td><ww:property value="errors['damage/description']"/></td></tr>
  </table>
  <input type="submit" value="Save">
</form>
</body>
</html>
